package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Product details. Every field, including counts and the isAudio flag, is kept as a string.
 */
public class GoodsInfoRespModel extends ResponseModel
{
    private String itemId;//产品Id
    private String imgUrl;// :图片
    private String title;// :标题
    private String credit;// :学分数
    private String courseTime;// :课程时长
    private String teacher;// :主讲人
    private String studyNum;// :学习人数
    private String validTime;// :课程有效期
    private String videoUrl;// :试看地址
    private String isAudio;// :是否听课（0 看课/1听课）
    private String courseIntroduction;// :课程介绍
    private String courseDetails;// :课程详情
}
