package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.BaseFramework.libraries.common.model.RequestModel;

/**
 * 视频请求模型
 */
public class VideoTestReqModel extends RequestModel {
}
