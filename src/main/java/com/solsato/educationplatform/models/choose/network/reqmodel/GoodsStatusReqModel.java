/*
 * Holds three public String request fields with no accessors, so callers read and write them
 * directly.
 */
package com.solsato.educationplatform.models.choose.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class GoodsStatusReqModel extends BaseRequestModel {
    public String itemId;// 课程ID
    public String parents;// 父级ID
    public String region;// 地区
}
