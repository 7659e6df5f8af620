/*
 * Reporting-period screen data: the period rows, two quick-buy switches and two tip texts, all
 * read-only.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ReportingPeriodRespModel extends ResponseModel {

    /**
     * isQuickBuy and showQuickBuy are separate strings, so each one is checked on its own.
     */
    private String isQuickBuy;
    /**
     * getList returns this stored reference, which is null if it was never assigned.
     */
    private List<ReportingPeriodListRespModel> list;
    private String noBuyTip;
    private String showQuickBuy;
    private String tip;

    public String getIsQuickBuy() {
        return isQuickBuy;
    }

    public List<ReportingPeriodListRespModel> getList() {
        return list;
    }

    public String getNoBuyTip() {
        return noBuyTip;
    }

    public String getShowQuickBuy() {
        return showQuickBuy;
    }

    public String getTip() {
        return tip;
    }
}
