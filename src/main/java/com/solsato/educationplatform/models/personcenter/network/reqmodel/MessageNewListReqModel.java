/*
 * Carries a page number and a type, both as strings, through plain accessors; nothing is validated
 * and unset values stay null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 消息
 */

public final class MessageNewListReqModel extends BaseRequestModel {

    /**
     * Because it is held as text, "1" and "01" are different values here.
     */
    private String pageNum;
    private String type;

    public final String getPageNum() {
        return this.pageNum;
    }

    public final String getType() {
        return this.type;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
