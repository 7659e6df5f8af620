package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for one page of the offline activities list.
 */
public final class SiteAcitivitiesReqModel extends BaseRequestModel {
    private String pageNum;

    public final String getPageNum() {
        return pageNum;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
