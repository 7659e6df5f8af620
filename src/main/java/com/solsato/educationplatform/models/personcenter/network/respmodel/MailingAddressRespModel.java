/*
 * Holds the user's mailing addresses: an int status id, the user id and a list of
 * MailingAddressListRespModel entries. id has no setter, while uids and list can be replaced.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class MailingAddressRespModel extends ResponseModel {

    private int id;               //请求成功 1 没有地址信息 2
    private String uids;               //用户id
    private List<MailingAddressListRespModel> list;          //地址集合

    public final int getId() {
        return id;
    }

    public final List<MailingAddressListRespModel> getList() {
        return list;
    }

    public final String getUids() {
        return uids;
    }

    /**
     * Replaces the list reference rather than appending to it.
     */
    public final void setList(List<MailingAddressListRespModel> list) {
        this.list = list;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
