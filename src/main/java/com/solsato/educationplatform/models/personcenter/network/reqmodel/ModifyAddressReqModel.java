/*
 * A mutable bean that one request reuses for all three address operations, so which fields matter
 * depends on type. The setters store values as given and check nothing between type and the other
 * fields.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.MailingAddressLocationResModel;

/**
 * Adds, edits or deletes a mailing address. type: 0 add, 1 edit, 2 delete; id and addressID name
 * the existing address (addressID "" when adding); defaultAddress "1" makes it the default.
 */
public final class ModifyAddressReqModel extends BaseRequestModel {
    /**
     * Kept as an int alongside the string addressID; the two are set independently, and neither is
     * derived from the other.
     */
    private int id;
    /**
     * This is an int, so a model whose setType is never called reads as 0, the add case.
     */
    private int type;
    private String addressID;
    private String uids;
    private String name;
    private String phone;
    /**
     * The region is a response-model object reused here; setLocation stores the reference, so
     * later changes to that object show in this request.
     */
    private MailingAddressLocationResModel location;
    private String adressDetail;
    /**
     * A string flag, not a boolean, so it is null when never set.
     */
    private String defaultAddress;

    /*Getter*/
    public final int getId() {
        return id;
    }

    public final int getType() {
        return type;
    }

    public final String getAddressID() {
        return addressID;
    }

    public final String getUids() {
        return uids;
    }

    public final String getName() {
        return name;
    }

    public final String getPhone() {
        return phone;
    }

    public final MailingAddressLocationResModel getLocation() {
        return location;
    }

    public final String getAdressDetail() {
        return adressDetail;
    }

    public final String getDefaultAddress() {
        return defaultAddress;
    }

    /*Setter*/
    public final void setId(int id) {
        this.id = id;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setLocation(MailingAddressLocationResModel location) {
        this.location = location;
    }

    public final void setAdressDetail(String adressDetail) {
        this.adressDetail = adressDetail;
    }

    public final void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
