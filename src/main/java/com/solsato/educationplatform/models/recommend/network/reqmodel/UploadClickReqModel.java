/*
 * Request model holding an advertisement id and a type, both strings, each set by its own setter
 * before the request is sent.
 */
package com.solsato.educationplatform.models.recommend.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 描述 上传点击次数请求类
 */

public final class UploadClickReqModel extends BaseRequestModel {
    private String advId;
    private String type;

    public final void setAdvId(String advId) {
        this.advId = advId;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
