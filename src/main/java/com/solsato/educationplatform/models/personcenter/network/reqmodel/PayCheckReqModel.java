/*
 * Request model exposing one public orderId field, which callers set and read directly without
 * accessors.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class PayCheckReqModel extends BaseRequestModel {
    public String orderId;
}
