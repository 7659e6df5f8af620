package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 点击下节课请求bean
 */

public final class NextLearnReqModel extends BaseRequestModel {
}
