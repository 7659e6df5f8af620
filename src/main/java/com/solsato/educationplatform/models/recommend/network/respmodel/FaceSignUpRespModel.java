/*
 * Holds the reply to a sign-up request: a message and the study count as text, both read-only
 * through getters.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 面授课程报名
 */
public final class FaceSignUpRespModel extends ResponseModel{
    private String msg;
    private int id;
    private String studyNum;

    public String getMsg() {
        return msg;
    }



    public String getStudyNum() {
        return studyNum;
    }


}
