/*
 * Carries the invoice rule text as one string, read through getRule.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class InvoiceRuleRespModel extends ResponseModel {
    private String rule;

    public final String getRule() {
        return this.rule;
    }
}
