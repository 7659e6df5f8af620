/*
 * Response model wrapping a list of PersonFunctionRespModel entries named newItems, read through a
 * single getter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class FunctionRespModel extends ResponseModel {
    private List<PersonFunctionRespModel> newItems;

    public List<PersonFunctionRespModel> getNewItems() {
        return newItems;
    }
}
