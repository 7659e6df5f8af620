/*
 * Paged comment-list request for one article: the article id and the page number, both Strings, so
 * a page such as 3 is set as "3".
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 评论
 */

public class ZxCommentReqModel extends BaseRequestModel {
    /**
     * 分页号码
     */
    private String pageNum;
    /**
     * 资讯id
     */
    private String zxId;

    public String getPageNum() {
        return pageNum;
    }

    public String getZxId() {
        return zxId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }
}
