/*
 * Response model for one coupon entry. It holds the title, validity text, holder state and
 * validity flag as strings, plus the face value and minimum spend as doubles, all read through
 * getters only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class CouponListItemRespModel extends ResponseModel {
    private String title;           // 优惠券标题
    private String time;            // 优惠券有效期
    private String holderState;     // 拥有人状态 0正常 1冻结 2已使用
    private String isValid;         // 是否可用（0：不可用、1：可用、2：全部）
    /**
     * Both price and useLimit read 0.0 when absent.
     */
    private double price;           // 优惠券面值
    private double useLimit;        // 优惠券使用最低金额

    public String getHolderState() {
        return holderState;
    }

    public String getIsValid() {
        return isValid;
    }

    public double getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public double getUseLimit() {
        return useLimit;
    }
}
