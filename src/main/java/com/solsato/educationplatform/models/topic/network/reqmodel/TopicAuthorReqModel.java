/*
 * Pairs an originalUserId with a pageNum for one request; both are plain strings that stay null
 * until set.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class TopicAuthorReqModel extends BaseRequestModel {
    private String originalUserId;
    /**
     * pageNum is a String, not a number, so a caller holding an int page must convert it before
     * calling setPageNum.
     */
    private String pageNum;

    public final String getOriginalUserId() {
        return originalUserId;
    }

    public final String getPageNum() {
        return pageNum;
    }

    public final void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
