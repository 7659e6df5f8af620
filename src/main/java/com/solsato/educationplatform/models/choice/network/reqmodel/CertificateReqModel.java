/*
 * Holds a single itemId string that callers set and read back through plain accessors, alongside
 * whatever BaseRequestModel carries.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for the details of the certificate itemId.
 */
public final class CertificateReqModel extends BaseRequestModel {
    private String itemId;

    public final String getItemId() {
        return itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
