/*
 * Response model for the update check that extends ResponseModel with five strings: release notes,
 * an MD5, a download URL, a version and a type. It has only getters and no setters or constructor
 * logic, so the values come only from whatever fills the object, and any unset field reads as
 * null.
 */
package com.solsato.educationplatform.bases.util.update.entity;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 升级信息
 */
public class UpdateRespModel extends ResponseModel {
    /**
     * 更新信息
     */
    private String releaseInfo;
    /**
     * 更新md5
     */
    private String releaseMd5;
    /**
     * 更新地址
     */
    private String releaseUrl;

    /**
     * 更新版本
     */
    private String releaseVersion;
    /**
     * 更新类型
     */
    private String type;


    public String getReleaseInfo() {
        return releaseInfo;
    }

    public String getReleaseMd5() {
        return releaseMd5;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public String getType() {
        return type;
    }
}
