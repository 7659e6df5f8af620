/*
 * Wraps a single message String, read through getMsg and never assigned in this class.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class MessageModel extends ResponseModel {


    private String msg;            // 信息

    public final String getMsg() {
        return msg;
    }
}
