/*
 * Holds three strings on top of BaseRequestModel: the content text plus item and remark ids.
 * Content is stored verbatim with no length limit or trimming, and any field left unset reads as
 * null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CommentReportReqModel extends BaseRequestModel {
    private String content;
    private String itemId;
    private String remarkId;

    public final String getContent() {
        return this.content;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getRemarkId() {
        return this.remarkId;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }
}
