/*
 * One entry of a level list, pairing a code with a name; both are read-only here and null unless
 * assigned.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class PersonalLevelItemModel extends ResponseModel {
    private String code;
    private String name;

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }
}
