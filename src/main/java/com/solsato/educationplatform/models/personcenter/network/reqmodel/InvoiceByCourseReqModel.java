/*
 * Holds a uids string, an int page number and a type code for a paged request. Each has a plain
 * getter and setter.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class InvoiceByCourseReqModel extends BaseRequestModel {

    
    private String uids;
    /**
     * A primitive int, so an unset page number reads as 0. No lower bound is checked here.
     */
    private int pageNum;
    private String typeCode;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
