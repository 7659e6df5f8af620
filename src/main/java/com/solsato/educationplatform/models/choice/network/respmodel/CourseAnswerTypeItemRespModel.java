/*
 * Holds one answer category as a read-only pair of strings, typeName and typeValue, that nothing
 * in the class assigns.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 打答疑
 *
 *
 */
public final class CourseAnswerTypeItemRespModel extends ResponseModel {

    /**
     * typeName :
     * typeValue :
     */

    private String typeName;
    private String typeValue;

    public String getTypeName() {
        return typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }
}
