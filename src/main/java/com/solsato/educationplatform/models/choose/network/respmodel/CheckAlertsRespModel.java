/*
 * Carries one alert entry from a response in six String fields. Each field has a plain getter and
 * setter with no logic, so a field that is never filled stays null.
 */
package com.solsato.educationplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CheckAlertsRespModel extends ResponseModel {

    private String alertIdentify;
    private String alertTitle;
    private String alertBtn;
    private String toDeatailUrl;
    private String alertContent;
    /**
     * Kept as a String rather than a boolean, so any decision on it means comparing text. It stays
     * null when unset.
     */
    private String showAlertX;

    public String getAlertIdentify() {
        return alertIdentify;
    }

    public void setAlertIdentify(String alertIdentify) {
        this.alertIdentify = alertIdentify;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public String getAlertBtn() {
        return alertBtn;
    }

    public void setAlertBtn(String alertBtn) {
        this.alertBtn = alertBtn;
    }

    public String getToDeatailUrl() {
        return toDeatailUrl;
    }

    public void setToDeatailUrl(String toDeatailUrl) {
        this.toDeatailUrl = toDeatailUrl;
    }

    public String getAlertContent() {
        return alertContent;
    }

    public void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    /**
     * Returns the stored text unchanged; nothing here turns it into a flag.
     */
    public String getShowAlertX() {
        return showAlertX;
    }

    public void setShowAlertX(String showAlertX) {
        this.showAlertX = showAlertX;
    }
}
