/*
 * Wraps a list of tip items. getList returns the held reference itself, which stays null until
 * assigned from outside the class.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class DeclareTipRespModel extends ResponseModel {
    private List<DeclareTipItemRespModel> list;

    public List<DeclareTipItemRespModel> getList() {
        return list;
    }
}
