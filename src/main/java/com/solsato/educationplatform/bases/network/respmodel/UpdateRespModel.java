/*
 * Update-check response carrying release details as strings: info text, an MD5 string, time,
 * download URL, version and a type. The class exposes only getters and assigns none of the fields
 * itself, so each stays null unless it is filled from outside.
 */
package com.solsato.educationplatform.bases.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class UpdateRespModel extends ResponseModel {

    private String releaseInfo;
    private String releaseMd5;
    private String releaseTime;
    private String releaseUrl;
    private String releaseVersion;
    private String type;

    public final String getReleaseInfo() {
        return this.releaseInfo;
    }

    public final String getReleaseMd5() {
        return this.releaseMd5;
    }

    public final String getReleaseTime() {
        return this.releaseTime;
    }

    public final String getReleaseUrl() {
        return this.releaseUrl;
    }

    public final String getReleaseVersion() {
        return this.releaseVersion;
    }

    public final String getType() {
        return this.type;
    }
}
