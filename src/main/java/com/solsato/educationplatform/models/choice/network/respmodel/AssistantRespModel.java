/*
 * Response wrapper that carries the list of assistant items returned by the server.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class AssistantRespModel extends ResponseModel {

    private List<AssistantItemRespModel> list;

    public final List<AssistantItemRespModel> getList() {
        return list;
    }

}
