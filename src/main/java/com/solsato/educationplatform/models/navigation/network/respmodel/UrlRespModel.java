/*
 * Response holding nine string values, among them flags such as isForRelease and needLogin that
 * are kept as text rather than booleans, so callers must compare the strings themselves. Only
 * creditName, groupId and themeTime have setters.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class UrlRespModel extends ResponseModel {

    private String continueExplainUrl;
    private String creditName;
    private String curYear;
    private String groupId;
    private String imgCacheVersion;
    private String imgDefaultAddress;
    private String isForRelease;
    private String needLogin;
    private String themeTime;

    public final String getContinueExplainUrl() {
        return this.continueExplainUrl;
    }

    public final String getCreditName() {
        return this.creditName;
    }

    public final String getCurYear() {
        return this.curYear;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final String getImgCacheVersion() {
        return this.imgCacheVersion;
    }

    public final String getImgDefaultAddress() {
        return this.imgDefaultAddress;
    }

    public final String getNeedLogin() {
        return this.needLogin;
    }

    public final String getThemeTime() {
        return this.themeTime;
    }

    /**
     * Named like a boolean check, but it returns the stored string, or null if it was never set.
     */
    public final String isForRelease() {
        return this.isForRelease;
    }

    public final void setCreditName(String creditName) {
        this.creditName = creditName;
    }

    public final void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public final void setThemeTime(String themeTime) {
        this.themeTime = themeTime;
    }

}
