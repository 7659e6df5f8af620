/*
 * Carries a public list of CheckAlertsRespModel alerts. It has no initializer, so it is null until
 * assigned; check it before iterating.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.choose.network.respmodel.CheckAlertsRespModel;

import java.util.List;

public class PayCheckRespModel extends ResponseModel {
    public List<CheckAlertsRespModel> alerts;
}
