/*
 * Carries one read-only isToLive string about entering a live room, returned as text rather than a
 * boolean.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 进入直播间返回实体
 *
 *
 */
public final class CheckIsEnterRespModel extends ResponseModel {

    /**
     * isToLive : Y
     */

    private String isToLive;

    public String isToLive() {
        return isToLive;
    }
}
