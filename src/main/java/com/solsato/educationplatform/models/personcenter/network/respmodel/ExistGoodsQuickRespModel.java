/*
 * Response model holding a status string, a content string and a list of ExistGoodsInfoRespModel
 * payment entries. All three are readable, and only status can also be set.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ExistGoodsQuickRespModel extends ResponseModel {
    private String status;
    private String content;
    private List<ExistGoodsInfoRespModel> paymentList;

    public String getContent() {
        return content;
    }

    public List<ExistGoodsInfoRespModel> getPaymentList() {
        return paymentList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
