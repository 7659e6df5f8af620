/*
 * A single read-only registration status string, for example "1" when the user has already
 * registered.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SiteAcitivitiesDetailBottomRespModel extends ResponseModel {

    private String regStatus;//报名状态(1:已报名 2:报名)

    public String getRegStatus() {
        return regStatus;
    }
}
