/*
 * Holds the per-business invoice response: a business code and name, an organization, and the
 * orders that can be invoiced. Each order is an InvoiceByCourseItemRespModel that carries its own
 * goods lines.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class InvoiceByCourseBaseRespModel extends ResponseModel {

    private String businessCode;

    private String businessName;
    private List<InvoiceByCourseItemRespModel> orders;
    private String organization;

    public final String getBusinessCode() {
        return this.businessCode;
    }

    public final String getBusinessName() {
        return this.businessName;
    }

    public final List<InvoiceByCourseItemRespModel> getOrders() {
        return this.orders;
    }

    public final String getOrganization() {
        return this.organization;
    }
}
