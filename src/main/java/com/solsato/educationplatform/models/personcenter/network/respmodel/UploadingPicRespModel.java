/*
 * Holds an image link and a message, both read-only text and null unless assigned.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class UploadingPicRespModel extends ResponseModel {
    private String imgUrl;
    private String msg;

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getMsg() {
        return this.msg;
    }
}
