/*
 * Carries a mail reply's content, the item id and uids as three strings. Each has a plain getter
 * and setter with no checks, so fields that are never set stay null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 消息-邮件 邮件回复
 */
public final class MessageMailDetailReplyReqModel extends BaseRequestModel {

    /**
     * Stored exactly as passed; this class applies no trimming or length limit.
     */
    private String content;
    private String itemId;
    private String uids;

    public final String getContent() {
        return this.content;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getUids() {
        return uids;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
