/*
 * Request model holding a list of AccountFindListReqModel query entries. The setter keeps the
 * caller's list itself, so later changes to that list show up here.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public final class AccountFindReqModel extends BaseRequestModel {
    private List<AccountFindListReqModel> queryParams;

    /*Getter*/
    public final List<AccountFindListReqModel> getQueryParams() {
        return queryParams;
    }

    /*Setter*/
    public final void setQueryParams(List<AccountFindListReqModel> queryParams) {
        this.queryParams = queryParams;
    }
}
