/*
 * Carries a message count and a new-message flag, both read-only Strings that callers must parse
 * or compare as text.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class MessageCountRespModel extends ResponseModel {

    private String count;            // 数量
    private String hasNew;          // 有无新信息

    public final String getCount() {
        return count;
    }

    public final String getHasNew() {
        return hasNew;
    }
}
