package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * <p>
 * APP版本号列表
 */

public final class VersionListReqModel extends BaseRequestModel {
}
