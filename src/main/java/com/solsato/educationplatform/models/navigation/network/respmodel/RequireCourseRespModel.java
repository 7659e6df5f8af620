/*
 * Pairs a PlayHistoryItemRespModel item with a content string. Both have getters and no setters,
 * so they stay null until something outside this class assigns them.
 */
package com.solsato.educationplatform.models.navigation.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.PlayHistoryItemRespModel;

public final class RequireCourseRespModel extends ResponseModel {

    private PlayHistoryItemRespModel item;
    private String content;

    public PlayHistoryItemRespModel getItem() {
        return item;
    }

    public String getContent() {
        return content;
    }

}
