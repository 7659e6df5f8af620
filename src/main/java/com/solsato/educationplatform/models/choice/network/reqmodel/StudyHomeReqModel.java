package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 获取学习首页请求模型
 */
public final class StudyHomeReqModel extends BaseRequestModel {
}
