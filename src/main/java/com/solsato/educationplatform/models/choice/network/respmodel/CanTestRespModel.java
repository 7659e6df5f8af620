/*
 * Answers whether a test can be arranged, as a canTest string plus an errorMessage string; both
 * are read-only and nothing in the class assigns them.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 能否安排考试的实体
 *
 *
 */
public final class CanTestRespModel extends ResponseModel {

    /**
     * canTest : Y
     * errorMessage : 超出有效学习期限，不可以安排考试
     */

    private String canTest;
    private String errorMessage;

    public String getCanTest() {
        return canTest;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
