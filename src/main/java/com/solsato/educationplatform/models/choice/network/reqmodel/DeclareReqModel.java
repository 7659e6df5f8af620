/*
 * Carries one type string, read and written through plain accessors, in addition to
 * BaseRequestModel's fields; nothing here checks its value.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Submits a credit declaration (child_declare); type "1" declares now.
 */
public final class DeclareReqModel extends BaseRequestModel {
    private String type;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
