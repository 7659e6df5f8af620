/*
 * Public fields with no accessors, so callers assign the course id, holder ID number and region
 * directly.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class GoodsAddStudyReqModel extends BaseRequestModel {
    public String goodsId;//:课程ID
    public String parents;//:持证人身份证号
    public String region;//:持证人归属地
}
