/*
 * Request model declaring a single private uids field beyond BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class FunctionReqModel extends BaseRequestModel {
    private String uids;
}
