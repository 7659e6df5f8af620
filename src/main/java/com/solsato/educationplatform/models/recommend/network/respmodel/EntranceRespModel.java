/*
 * Holds one entrance record as text fields plus a list of CouponItemRespModel coupons. Every field
 * is private with a getter and no setter, so the class only serves the values already placed in
 * it.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * EntranceRespModel
 */

public final class EntranceRespModel extends ResponseModel {
    private String admission;
    private String applyPerson;
    private String idPhotoUrl;
    private String regStatus;
    private String signTime;
    private String title;
    private String isGetCredit;
    private List<CouponItemRespModel> couponList;

    public String getAdmission() {
        return admission;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public List<CouponItemRespModel> getCouponList() {
        return couponList;
    }

    public String getIdPhotoUrl() {
        return idPhotoUrl;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public String getSignTime() {
        return signTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the credit flag as stored text rather than a boolean, so callers must compare the
     * string themselves.
     */
    public String isGetCredit() {
        return isGetCredit;
    }
}
