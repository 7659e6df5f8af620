/*
 * Holds a message and a type string, both read only through getters; no method in this class
 * changes them.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class SignRespModel extends ResponseModel {
    private String msg;
    private String type;

    public final String getMsg() {
        return msg;
    }

    public final String getType() {
        return type;
    }
}
