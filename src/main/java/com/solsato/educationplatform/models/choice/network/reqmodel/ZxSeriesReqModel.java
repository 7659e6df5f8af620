/*
 * Carries a like or unlike action for one item: the action state string and the item id. The
 * action is text, so a like sets "add" and an unlike sets "minus"; nothing here restricts other
 * values.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 点赞请求bean
 */

public final class ZxSeriesReqModel extends BaseRequestModel {


    /**	状态(add:点赞    minus:取消点赞	)*/
    private String actionState;

    /**愿想ID*/
    private String zxId;

    public final String getActionState() {
        return actionState;
    }

    public final String getZxId() {
        return zxId;
    }

    public final void setActionState(String actionState) {
        this.actionState = actionState;
    }

    public final void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
