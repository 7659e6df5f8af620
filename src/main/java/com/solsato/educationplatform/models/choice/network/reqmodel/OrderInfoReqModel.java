/*
 * Holds the parameters that fetch data for the payment dialog: user, course, trial log id, request
 * type and an optional minimum trial length. All are strings and none are checked here, so the
 * caller must set the required ones before use.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 弹出支付框数据请求模型
 */
public final class OrderInfoReqModel extends BaseRequestModel {

    /**必填*/
    private String uids;

    /**必填 课程ID*/
    private String goodsId;

    /**必填 试听时产生的日志ID*/
    private String testId;

    /**必填 类型 1-试听 2-购买*/
    private String type;

    /**可选 最低试听时长*/
    private String minDay;


    public final String getGoodsId() {
        return goodsId;
    }

    public final String getMinDay() {
        return minDay;
    }

    public final String getTestId() {
        return testId;
    }

    public final String getType() {
        return type;
    }

    public final String getUids() {
        return uids;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public final void setMinDay(String minDay) {
        this.minDay = minDay;
    }

    public final void setTestId(String testId) {
        this.testId = testId;
    }

    /**
     * The type is text, so a purchase sets "2" and a trial sets "1". Any other string is stored
     * unchanged.
     */
    public final void setType(String type) {
        this.type = type;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
