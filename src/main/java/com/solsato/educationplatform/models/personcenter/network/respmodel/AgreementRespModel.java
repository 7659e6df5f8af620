/*
 * Response model holding agreement flags and a link, study point balances, coupon text, the buy
 * button state, hint text, the alert style and a list of pay types. Every field is read through a
 * getter, except defaultCheck, which is public and read directly.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class AgreementRespModel extends ResponseModel {
    private String needAgreement;           // 是否需要某个协议 0不需要1需要
    private String agreementName;           // 协议名称
    private String agreementUrl;            // 协议url
    public String defaultCheck;             //协议默认勾选 0不默认勾选1默认勾选
    private String studyPoint;              // 历史已有学习币
    private String coupon;                  // 优惠券
    /**
     * A double, unlike the String studyPoint above, so studyPoint must be parsed before the two
     * can be compared. This field reads 0.0 when absent.
     */
    private double frostStudyPoint;         // 可冻结学习币
    private String buttonType;              // 立即购买按钮状态 0不点击 1点击
    private String orderHintTitle;          // 提示title
    private String orderHintContent;        // 提示详情
    private String alertType;               // 弹窗样式 0活动专用提示框 1只有一行按钮的提示框 2有两个按钮的提示框
    /**
     * Null when no pay types were assigned.
     */
    private List<PayTypeRespModel> payWay;  // 支付方式列表

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAlertType() {
        return alertType;
    }

    public String getButtonType() {
        return buttonType;
    }

    public String getCoupon() {
        return coupon;
    }

    public double getFrostStudyPoint() {
        return frostStudyPoint;
    }

    public String getNeedAgreement() {
        return needAgreement;
    }

    public String getOrderHintContent() {
        return orderHintContent;
    }

    public String getOrderHintTitle() {
        return orderHintTitle;
    }

    public List<PayTypeRespModel> getPayWay() {
        return payWay;
    }

    public String getStudyPoint() {
        return studyPoint;
    }
}
