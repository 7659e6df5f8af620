/*
 * Holds one tip as a type label and a msg text. Both are read-only Strings that the class never
 * assigns.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class DeclareTipItemRespModel extends ResponseModel {
    private String type, msg;

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }
}
