/*
 * Holds itemId, pageNum, parents and uids for a play-history list request. Each is a plain string
 * accessor with no checks, so fields that are not set are null.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * 播放历史 - 历史列表
 */
public final class PlayHistoryReqModel extends BaseRequestModel {

    private String itemId;
    /**
     * The page number is kept as text; the caller supplies a value such as "1", and it is not
     * parsed here.
     */
    private String pageNum;
    private String parents;
    private String uids;

    public final String getItemId() {
        return this.itemId;
    }

    public final String getPageNum() {
        return this.pageNum;
    }

    public final String getParents() {
        return this.parents;
    }

    public final String getUids() {
        return this.uids;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
