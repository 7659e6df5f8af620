/*
 * Holds addressId, itemId and username as strings. Unlike ConfirmAddressReqModel, it carries
 * username rather than uids, and all three values are stored and returned unchanged.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class ConfirmCertificateAddressReqModel extends BaseRequestModel {
    private String addressId;
    private String itemId;
    private String username;

    /*Getter*/
    public final String getAddressId() {
        return addressId;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getUsername() {
        return username;
    }

    /*Setter*/
    public final void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setUsername(String username) {
        this.username = username;
    }
}
