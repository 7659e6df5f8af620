/*
 * Carries one text value, shouImgCodeView, read through its getter and null when never assigned.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class SendMobileCodeRespModel extends ResponseModel {
    private String shouImgCodeView;

    public final String getShouImgCodeView() {
        return this.shouImgCodeView;
    }
}
