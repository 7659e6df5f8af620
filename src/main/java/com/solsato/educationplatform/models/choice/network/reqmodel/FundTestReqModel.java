/*
 * Holds the parameters for fetching a user's dedicated level test: user, course, test type, parent
 * directory and region, all as strings set by the caller.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 获取专属测试请求参数
 */
public final class FundTestReqModel extends BaseRequestModel {

    /**uid*/
    private String uids;

    /**要圈题的课程id*/
    private String goodsId;

    /**水平测试类型(1-真实入学测试  2-断点测试)若不传则默认全部返回*/
    private String itemType;

    /**parents*/
    private String parents;

    /**地区*/
    private String region;

    public final String getGoodsId() {
        return goodsId;
    }

    public final String getItemType() {
        return itemType;
    }

    public final String getParents() {
        return parents;
    }

    public final String getRegion() {
        return region;
    }

    public final String getUids() {
        return uids;
    }

    public final void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * The type is sent as text, so a caller that wants only break-point tests sets "2". Leaving it
     * null keeps it unset, which the field note says returns all types.
     */
    public final void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public final void setParents(String parents) {
        this.parents = parents;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
