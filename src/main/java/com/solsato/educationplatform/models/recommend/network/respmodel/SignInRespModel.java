/*
 * Data for a sign-in page: activity type and state, title, theme, place and time, image, rewards,
 * and sign-in state. Every field is a String with a getter only, including flags such as
 * isPosition.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

//签到页面数据
public final class SignInRespModel extends ResponseModel {
    //活动类型
    private String activityType;
    //活动状态
    private String actsStatus;
    private String title;
    private String actText;
    //签到状态
    private String signStatus;
    /**
     * Theme text of the activity.
     */
    private String theme;
    /**
     * Sign-in start value, kept as a raw string.
     */
    private String signStart;
    //地点
    private String address;
    //时间
    private String time;
    private String imgUrl;
    //可赠送积分
    private String credit;
    //可赠送优惠券
    private String coupon;
    /**
     * Sign-in statement text.
     */
    private String signDeclare;
    //是否现场签到
    private String isPosition;
    /**
     * Kept as a string; no parsing happens here.
     */
    private String timestamp;
    private String qdTime;

    public final String getActText() {
        return actText;
    }

    public final String getActivityType() {
        return activityType;
    }

    public final String getActsStatus() {
        return actsStatus;
    }

    public final String getAddress() {
        return address;
    }

    public final String getCoupon() {
        return coupon;
    }

    public final String getCredit() {
        return credit;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getQdTime() {
        return qdTime;
    }

    public final String getSignDeclare() {
        return signDeclare;
    }

    public final String getSignStart() {
        return signStart;
    }

    public final String getSignStatus() {
        return signStatus;
    }

    public final String getTheme() {
        return theme;
    }

    public final String getTime() {
        return time;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Returns the raw string, not a boolean, so callers decide what counts as on-site.
     */
    public final String isPosition() {
        return isPosition;
    }
}
