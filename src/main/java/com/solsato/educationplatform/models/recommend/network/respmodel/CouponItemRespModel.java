/*
 * Read-only holder for one coupon, with price, time, title and use limit all as text; it is the
 * element type of the coupon list in EntranceRespModel.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * CouponItemRespModel
 */

public final class CouponItemRespModel extends ResponseModel {
    private String price;
    private String time;
    private String title;
    private String useLimit;

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUseLimit() {
        return useLimit;
    }
}
