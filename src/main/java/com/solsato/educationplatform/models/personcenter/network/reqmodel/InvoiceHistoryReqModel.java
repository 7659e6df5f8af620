/*
 * Holds a uids string and a page number for an invoice history request, each read and written
 * through plain accessors.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class InvoiceHistoryReqModel extends BaseRequestModel {

    
    private String uids;
    /**
     * Unlike the int pageNum in InvoiceByCourseReqModel, this page number is a String and is
     * passed as text.
     */
    private String pageNum;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
