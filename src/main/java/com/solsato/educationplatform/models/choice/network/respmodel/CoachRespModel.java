/*
 * Wraps a read-only list of CoachItemRespModel groups; getList returns the stored reference, which
 * is null when never assigned.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 辅导材料 不是考试方案
 *
 *
 */
public final class CoachRespModel extends ResponseModel {

    private List<CoachItemRespModel> list;

    public List<CoachItemRespModel> getList() {
        return list;
    }
}
