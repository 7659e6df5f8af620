/*
 * Holds one reporting period as a plain data record: header texts, the declared and required
 * scores, a status flag and the list of record items of type MyReportingRecordItemRespModel. Each
 * field is reached only through its own getter and setter, with no checks or conversions, so
 * values come back exactly as stored, including null. Scores and flags are kept as text, so any
 * numeric comparison or flag test is left to the caller.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class MyReportingPeriodRespModel extends ResponseModel {
    private String currentTitle;
    /**
     * Held as text like requiredScore; callers that compare the two must parse both and handle
     * null or non-numeric values themselves.
     */
    private String declaredScore;
    /**
     * A flag kept as a String, not a boolean, so a test on it is a string comparison against
     * whatever values the data uses.
     */
    private String hasOutTime;
    private String helpTip;
    private String historyTitle;
    private int id;
    private String infoLongMsg;
    private String linkMsg;
    /**
     * Null until setList is called; the setter stores the given reference, so later changes to
     * that list show through getList.
     */
    private List<MyReportingRecordItemRespModel> list;
    private String requiredScore;
    private String turnVc;

    public final String getCurrentTitle() {
        return this.currentTitle;
    }

    public final String getDeclaredScore() {
        return this.declaredScore;
    }

    public final String getHasOutTime() {
        return this.hasOutTime;
    }

    public final String getHelpTip() {
        return this.helpTip;
    }

    public final String getHistoryTitle() {
        return this.historyTitle;
    }

    public final int getId() {
        return this.id;
    }

    public final String getInfoLongMsg() {
        return this.infoLongMsg;
    }

    public final String getLinkMsg() {
        return this.linkMsg;
    }

    public final List<MyReportingRecordItemRespModel> getList() {
        return this.list;
    }

    public final String getRequiredScore() {
        return this.requiredScore;
    }

    public final String getTurnVc() {
        return this.turnVc;
    }

    public final void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    public final void setDeclaredScore(String declaredScore) {
        this.declaredScore = declaredScore;
    }

    public final void setHasOutTime(String hasOutTime) {
        this.hasOutTime = hasOutTime;
    }

    public final void setHelpTip(String helpTip) {
        this.helpTip = helpTip;
    }

    public final void setHistoryTitle(String historyTitle) {
        this.historyTitle = historyTitle;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setInfoLongMsg(String infoLongMsg) {
        this.infoLongMsg = infoLongMsg;
    }

    public final void setLinkMsg(String linkMsg) {
        this.linkMsg = linkMsg;
    }

    public final void setList(List<MyReportingRecordItemRespModel> list) {
        this.list = list;
    }

    public final void setRequiredScore(String requiredScore) {
        this.requiredScore = requiredScore;
    }

    public final void setTurnVc(String turnVc) {
        this.turnVc = turnVc;
    }
}
