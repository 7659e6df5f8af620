/*
 * Describes one record in a reporting period's list: course identity and credit, declare date, a
 * message, a link and two text flags. The accessors pass fields in and out unchanged, and only
 * isRequired has a starting value.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class MyReportingRecordItemRespModel extends ResponseModel {
    private String courseCredit;
    private String courseId;
    private String courseName;
    private String declareDate;
    private int id;
    private String infoMsg;
    private String isCurrentReporting;
    private String markUrl;
    /**
     * Starts as "0", so isRequired returns "0" rather than null when it is never set; every other
     * String field here starts as null and id as 0.
     */
    private String isRequired = "0";

    /**
     * Writes the isRequired field despite the different name; passing null replaces the "0"
     * default with null.
     */
    public final void setRequired(String isRequired) {
        this.isRequired = isRequired;
    }

    public final String getCourseCredit() {
        return this.courseCredit;
    }

    public final String getCourseId() {
        return this.courseId;
    }

    public final String getCourseName() {
        return this.courseName;
    }

    public final String getDeclareDate() {
        return this.declareDate;
    }

    public final int getId() {
        return this.id;
    }

    public final String getInfoMsg() {
        return this.infoMsg;
    }

    public final String getMarkUrl() {
        return this.markUrl;
    }

    /**
     * Returns a String despite the is prefix, so callers compare its text instead of using it as a
     * condition; setCurrentReporting writes it.
     */
    public final String isCurrentReporting() {
        return this.isCurrentReporting;
    }

    public final String isRequired() {
        return this.isRequired;
    }

    public final void setCourseCredit(String courseCredit) {
        this.courseCredit = courseCredit;
    }

    public final void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public final void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public final void setCurrentReporting(String isCurrentReporting) {
        this.isCurrentReporting = isCurrentReporting;
    }

    public final void setDeclareDate(String declareDate) {
        this.declareDate = declareDate;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public final void setMarkUrl(String markUrl) {
        this.markUrl = markUrl;
    }
}
