/*
 * Adds no fields or behaviour to ResponseModel beyond an explicit, empty public constructor.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class OneToOneDetailApplyRespModel extends ResponseModel {
    public OneToOneDetailApplyRespModel() {
    }
}
