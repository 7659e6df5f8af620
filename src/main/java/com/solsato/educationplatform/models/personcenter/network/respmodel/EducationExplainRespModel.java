/*
 * Response model holding a single explain string, exposed through one getter and no setter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class EducationExplainRespModel extends ResponseModel {
    private String explain;

    public String getExplain() {
        return explain;
    }
}
