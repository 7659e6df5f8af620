/*
 * Reports whether the user's profile is complete, with the user info as a LoginResModel and an int
 * array named mustfill; nothing here assigns any of them.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 用户是否完善个人信息
 */
public final class CompleteInfoResponseModel extends ResponseModel {

    private int isCompleting;                 //个人信息是否完整  0不完整 1完整
    private LoginResModel info;
    private int[] mustfill;

    public final LoginResModel getInfo() {
        return info;
    }

    public final int[] getMustfill() {
        return mustfill;
    }

    /**
     * Returns the raw int flag, not a boolean.
     */
    public final int isCompleting() {
        return isCompleting;
    }
}
