/*
 * Bundles a list of item request models with a uids string into one request built on
 * BaseRequestModel; the list is stored and returned by reference, so later changes to it show
 * through getList.
 */
package com.solsato.educationplatform.models.navigation.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public final class AnywherePopWinReqModel extends BaseRequestModel {
    private List<AnywherePopWinItemReqModel> list;
    private String uids;

    public final List<AnywherePopWinItemReqModel> getList() {
        return this.list;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setList(List<AnywherePopWinItemReqModel> list) {
        this.list = list;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

}
