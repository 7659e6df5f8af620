/*
 * Holds the single read-only msg string returned after submitting a class-opening notice.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 开班通知提交后返回的实体类
 *
 *
 */
public final class CommitInfoRespModel extends ResponseModel {

    /**
     * msg : 您的通知已接收，班级开班后第一时间通知您~
     */

    private String msg;

    public String getMsg() {
        return msg;
    }
}
