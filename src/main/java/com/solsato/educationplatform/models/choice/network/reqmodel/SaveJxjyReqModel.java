package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 保存教学进度
 */

public final class SaveJxjyReqModel extends BaseRequestModel {
}
