/*
 * One invoice category row for the apply screen: type code and name, organization and order count,
 * all strings with getters only. InvoiceApplyAty passes the typeCode on to the next screen.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class InvoiceItemRespModel extends ResponseModel {
    private String orderCount;
    private String organization;
    private String typeCode;

    private String typeName;

    public final String getOrderCount() {
        return this.orderCount;
    }

    public final String getOrganization() {
        return this.organization;
    }

    public final String getTypeCode() {
        return this.typeCode;
    }

    public final String getTypeName() {
        return this.typeName;
    }
}
