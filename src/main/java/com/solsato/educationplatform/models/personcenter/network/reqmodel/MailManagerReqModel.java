/*
 * Request model holding the uids value, a classify id and a page number, all as strings. It stores
 * them through plain getters and setters on BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class MailManagerReqModel extends BaseRequestModel {

    private String uids;
    private String classifyId;
    /**
     * The page number is kept as a String, so the caller must convert any numeric page before
     * setting it.
     */
    private String pageNum;

    public String getClassifyId() {
        return classifyId;
    }

    public String getPageNum() {
        return pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
