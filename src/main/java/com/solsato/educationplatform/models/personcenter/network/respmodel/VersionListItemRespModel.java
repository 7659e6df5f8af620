/*
 * One release entry with a name, information and a time, all read-only text; releaseTime is a
 * String, so any ordering by time needs parsing first.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class VersionListItemRespModel extends ResponseModel {
    private String releaseInfo;
    private String releaseName;
    private String releaseTime;

    public final String getReleaseInfo() {
        return this.releaseInfo;
    }

    public final String getReleaseName() {
        return this.releaseName;
    }

    public final String getReleaseTime() {
        return this.releaseTime;
    }
}
