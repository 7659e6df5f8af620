/*
 * Response model holding a message string and a type string, each readable through a getter only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class ActivitiesManagerCancelRespModel extends ResponseModel {
    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    /**
     * msg : 退款原因已记录
     * type : 0
     */
    private String msg;
    private String type;

}
