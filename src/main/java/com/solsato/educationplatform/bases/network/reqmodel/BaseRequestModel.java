/*
 * Common parameters that the request models extend: protocol, version, client, screen and device
 * fields, each with a getter and setter. Five defaults come from static values of MainApplication,
 * read by the field initializers when an instance is constructed. A later change to
 * MainApplication therefore leaves existing instances holding the old value.
 * CrashReportFileParams, CrashReportReqModel and UpdateReqModel add their own fields on top of
 * these.
 */
package com.solsato.educationplatform.bases.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.educationplatform.bases.MainApplication;

public class BaseRequestModel extends RequestModel {

    /**
     * Has no default, so it stays null until setProtocol is called.
     */
    private String protocol;
    /**
     * version, appSource and fromCI start as fixed numbers rather than values read from
     * MainApplication; the setters can override them for a single request.
     */
    private int version = 2;
    private int appSource = 1;
    private int fromCI = 1;
    private String clientVersion = MainApplication.appVersion;
    /**
     * This field is filled from MainApplication.screenPixels.
     */
    private String scrPixel = MainApplication.screenPixels;
    private String userInfoIds = MainApplication.userIds;
    private String userDeviceToken = MainApplication.userDeviceToken;
    private String umDeviceToken = MainApplication.deviceToken;
    private String showErrlog = "0";

    /**
     * All accessors are final, so subclasses can add fields but cannot change how these base
     * values are read or written.
     */
    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public final void setShowErrlog(String showErrlog) {
        this.showErrlog = showErrlog;
    }

    public final void setUserInfoIds(String userInfoIds) {
        this.userInfoIds = userInfoIds;
    }

    public final int getAppSource() {
        return this.appSource;
    }

    public final String getClientVersion() {
        return this.clientVersion;
    }

    public final int getFromCI() {
        return this.fromCI;
    }

    public final String getProtocol() {
        return this.protocol;
    }

    public final String getScrPixel() {
        return this.scrPixel;
    }

    public final String getShowErrlog() {
        return this.showErrlog;
    }

    public final String getUmDeviceToken() {
        return this.umDeviceToken;
    }

    public final String getUserDeviceToken() {
        return this.userDeviceToken;
    }

    public final String getUserInfoIds() {
        return this.userInfoIds;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setAppSource(int appSource) {
        this.appSource = appSource;
    }

    public final void setFromCI(int fromCI) {
        this.fromCI = fromCI;
    }

    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public final void setScrPixel(String scrPixel) {
        this.scrPixel = scrPixel;
    }

    public final void setUmDeviceToken(String umDeviceToken) {
        this.umDeviceToken = umDeviceToken;
    }

    public final void setUserDeviceToken(String userDeviceToken) {
        this.userDeviceToken = userDeviceToken;
    }

    public final void setVersion(int version) {
        this.version = version;
    }
}
