/*
 * Exposes one String, needPop, through a getter only. No method here assigns it, so it starts
 * null.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class PopRespModel extends ResponseModel {
    private String needPop;

    public String getNeedPop() {
        return needPop;
    }
}
