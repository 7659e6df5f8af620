/*
 * Holds one group of coaching material: a title, a parents string and a list of
 * MaterialItemRespModel entries, all read-only.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 辅导材料，不是考试方案
 *
 *
 */
public final class CoachItemRespModel extends ResponseModel {

    /**
     * title : 车轮演算
     * parents : 1
     */
    private String title;
    private String parents;
    /**
     * getList returns the stored list itself, so edits made by a caller change this object.
     */
    private List<MaterialItemRespModel> list;

    public List<MaterialItemRespModel> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getParents() {
        return parents;
    }
}
