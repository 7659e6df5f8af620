/*
 * Describes one course in a reporting record: name, hours, credit and declare date, plus flags for
 * grade registration, required status and whether the course belongs to the current reporting.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ReportingRecordItemRespModel extends ResponseModel{
    private String courseName;
    /**
     * Course time is a double and reads 0.0 if unset, while credit stays text.
     */
    private double courseTime;
    private String declareDate;
    private String hasRegisterGrade;
    private String courseCredit;
    private String isRequired = "0";//0选修1必修
    private String isCurrentReporting;

    public String getCourseCredit() {
        return courseCredit;
    }

    public String getCourseName() {
        return courseName;
    }

    public double getCourseTime() {
        return courseTime;
    }

    public String getDeclareDate() {
        return declareDate;
    }

    public String getHasRegisterGrade() {
        return hasRegisterGrade;
    }

    public String getIsCurrentReporting() {
        return isCurrentReporting;
    }

    public String getIsRequired() {
        return isRequired;
    }
}
