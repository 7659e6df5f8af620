/*
 * Carries a single itemId String, which is read-only here and null unless assigned from outside
 * the class.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class ItemInfoRespModel extends ResponseModel {
    private String itemId;

    public String getItemId() {
        return itemId;
    }
}
