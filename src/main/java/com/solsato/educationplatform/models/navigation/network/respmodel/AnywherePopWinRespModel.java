/*
 * Response wrapper exposing a list of item response models; it has no setter, and getList returns
 * the stored reference, which is null if the field was never filled.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class AnywherePopWinRespModel extends ResponseModel {
    private List<AnywherePopWinItemRespModel> list;

    public final List<AnywherePopWinItemRespModel> getList() {
        return this.list;
    }

}
