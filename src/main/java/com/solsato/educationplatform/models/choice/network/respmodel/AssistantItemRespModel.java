/*
 * Response entry for one assistant item, holding its message, detail link, type, activity flag and
 * id, count, goods type and target, and identity types. Every field is a string that is only read
 * through getters, so values arrive as text and are never converted here.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class AssistantItemRespModel extends ResponseModel {
    private String msg;
    private String detailUrl;
    private String type;
    private String isHaveAct;
    private String activityId;
    private String num;
    private String goodsType;
    private String goodsIdOrUrl;
    private String identityTypes;

    public final String getMsg() {
        return msg;
    }

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final String getType() {
        return type;
    }

    /**
     * Despite the is-prefix, this returns the raw string value rather than a boolean.
     */
    public final String isHaveAct() {
        return isHaveAct;
    }

    public final String getActivityId() {
        return activityId;
    }

    public final String getNum() {
        return num;
    }

    public final String getGoodsType() {
        return goodsType;
    }

    public final String getGoodsIdOrUrl() {
        return goodsIdOrUrl;
    }

    public final String getIdentityTypes() {
        return identityTypes;
    }
}
