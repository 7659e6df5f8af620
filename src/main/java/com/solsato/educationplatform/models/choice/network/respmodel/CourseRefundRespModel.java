/*
 * Holds twenty-six String values, each exposed through its own accessor. validTimeout is the only
 * one callers can overwrite. Nothing in the class assigns the others, so they stay null unless set
 * from outside it.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CourseRefundRespModel extends ResponseModel {
    /**
     * All values are kept as text, including flag-like ones such as canRenew and numeric ones such
     * as price, max and min. Callers therefore compare or parse strings. Each value is null until
     * assigned.
     */
    private String canRenew, orderId, price,
            max, min, declareValidateMsg, limitType, limitMsg,
            type, isOldBuy, hasMailAddress, needMail,
            isView, moduleId, courseUrl, studyStatus, refundStatus, isViewButton, courseMsg, beginMsg,
            isCourseGone, certificateName, buttonName, validTimeout, isFirstExpired, renewalText;

    public String getCanRenew() {
        return canRenew;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Returned as raw text, so turning it into a number (for example "10" into 10) is left to the
     * caller, which must also cope with null.
     */
    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getDeclareValidateMsg() {
        return declareValidateMsg;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getLimitMsg() {
        return limitMsg;
    }

    public String getType() {
        return type;
    }

    /**
     * Despite the is- prefix this returns the stored String, not a boolean, so a check needs a
     * text comparison such as equals.
     */
    public String isOldBuy() {
        return isOldBuy;
    }

    public String getHasMailAddress() {
        return hasMailAddress;
    }

    public String getNeedMail() {
        return needMail;
    }

    public String isView() {
        return isView;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public String getStudyStatus() {
        return studyStatus;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String isViewButton() {
        return isViewButton;
    }

    public String getCourseMsg() {
        return courseMsg;
    }

    public String getBeginMsg() {
        return beginMsg;
    }

    public String isCourseGone() {
        return isCourseGone;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getValidTimeout() {
        return validTimeout;
    }

    /**
     * This is the class's only mutator. It replaces the stored text outright, accepting null and
     * applying no format check.
     */
    public void setValidTimeout(String validTimeout) {
        this.validTimeout = validTimeout;
    }

    public String isFirstExpired() {
        return isFirstExpired;
    }

    public String getRenewalText() {
        return renewalText;
    }
}
