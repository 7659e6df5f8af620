/*
 * Holds two string parameters, date and pageNum. Neither is parsed or checked here, so the caller
 * decides the text form of date and must turn a numeric page into a string.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CreditDetailReqModel extends BaseRequestModel {
    private String date;
    private String pageNum;

    /*Getter*/
    public final String getDate() {
        return date;
    }

    public final String getPageNum() {
        return pageNum;
    }


    /*Setter*/
    public final void setDate(String date) {
        this.date = date;
    }

    public final void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
