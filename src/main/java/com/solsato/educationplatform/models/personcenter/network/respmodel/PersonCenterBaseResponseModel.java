/*
 * Carries a message and an address identifier.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class PersonCenterBaseResponseModel extends ResponseModel {
    /**
     * Has a setter but no getter, so nothing in this class reads the value back after it is
     * stored.
     */
    private String addressID;
    private String msg;

    public final String getMsg() {
        return this.msg;
    }

    public final void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
