/*
 * Wraps one userStatus string, which getUserStatus returns and which stays null until the field is
 * filled.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class BannedStateRespModel extends ResponseModel {

    private String userStatus;

    public final String getUserStatus() {
        return userStatus;
    }
}
