/*
 * Sign-up eligibility for an activity, read through four getters and never set here.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class SiteAcitivitiesApplyLimitRespModel extends ResponseModel {

    private String isInfoSure;//：是否报名（是/否）课程有关（是/）
    /**
     * Compare as a string. For example, "3" is the full-capacity case and "4" the expired one.
     */
    private String applyLimit;// ：报名限制（1:已获得学分，2:已交付，3:已满员，4:过期不能报名）
    private String orderId;//：订单id（使用优惠券是，传此订单id）
    /**
     * No note is given for this field. It is read through getIsCanApply, separately from
     * applyLimit.
     */
    private String isCanApply;

    public String getApplyLimit() {
        return applyLimit;
    }

    public String getIsCanApply() {
        return isCanApply;
    }

    public String getIsInfoSure() {
        return isInfoSure;
    }

    public String getOrderId() {
        return orderId;
    }

}
