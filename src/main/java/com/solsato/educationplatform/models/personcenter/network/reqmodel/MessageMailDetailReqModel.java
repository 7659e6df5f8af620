/*
 * Carries itemId, pageNum and uids for a mail-detail request through plain accessors with no
 * validation, so unset fields read back as null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 消息-邮件 邮件详情
 */
public final class MessageMailDetailReqModel extends BaseRequestModel {

    private String itemId;
    /**
     * The page number is held as a String, so callers convert numbers themselves, for example with
     * String.valueOf(2); nothing here checks that it is numeric.
     */
    private String pageNum;
    private String uids;

    public final String getItemId() {
        return itemId;
    }

    public final String getPageNum() {
        return this.pageNum;
    }

    public final String getUids() {
        return uids;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
