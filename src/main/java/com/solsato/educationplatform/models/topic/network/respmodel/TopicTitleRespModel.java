/*
 * Wraps a list of CourseAnswerTypeItemRespModel entries from another model package, read through
 * getTypeList, which returns the stored list itself, or null when unset.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.choice.network.respmodel.CourseAnswerTypeItemRespModel;

import java.util.List;

public final class TopicTitleRespModel extends ResponseModel {

    private List<CourseAnswerTypeItemRespModel> typeList;

    public final List<CourseAnswerTypeItemRespModel> getTypeList() {
        return this.typeList;
    }

}
