/*
 * One reporting-period row: date, name, required and selective values, and the alreadyFull and
 * isOverdue flags. Every field can be read but not set here.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ReportingPeriodListRespModel extends ResponseModel {

    /**
     * All fields are strings, so callers must parse dates or counts before comparing them
     * numerically.
     */
    private String date;

    private String alreadyFull;
    private String isOverdue;
    private String name;
    private String required;
    private String selective;

    public String getAlreadyFull() {
        return alreadyFull;
    }

    public String getDate() {
        return date;
    }

    public String getIsOverdue() {
        return isOverdue;
    }

    public String getName() {
        return name;
    }

    public String getRequired() {
        return required;
    }

    public String getSelective() {
        return selective;
    }
}
