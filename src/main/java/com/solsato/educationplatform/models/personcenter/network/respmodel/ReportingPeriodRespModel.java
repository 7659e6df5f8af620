/*
 * Holds one reporting period: the certificate date, period dates, a declared value, public applied
 * and unapplied time texts, and a list of ReportingRecordItemRespModel course records.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ReportingPeriodRespModel extends ResponseModel{
    private String getCerDate;
    public String appliedTime;
    public String unappliedTime;
    private String declared;
    private String duringDate;
    private List<ReportingRecordItemRespModel> list;

    public String getDeclared() {
        return declared;
    }

    public String getDuringDate() {
        return duringDate;
    }

    /**
     * The getter name repeats the get prefix because the field itself is named getCerDate.
     */
    public String getGetCerDate() {
        return getCerDate;
    }

    public List<ReportingRecordItemRespModel> getList() {
        return list;
    }
}
