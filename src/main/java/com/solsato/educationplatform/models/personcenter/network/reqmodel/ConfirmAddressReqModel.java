/*
 * Holds addressID, itemId and uids as strings for a request on BaseRequestModel. The field is
 * named addressID with a capital ID, while ConfirmCertificateAddressReqModel uses addressId, so
 * the two classes cannot be swapped.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class ConfirmAddressReqModel extends BaseRequestModel {
    private String addressID;
    private String itemId;
    private String uids;

    /*Getter*/
    public final String getAddressID() {
        return addressID;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getUids() {
        return uids;
    }

    /*Setter*/
    public final void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
