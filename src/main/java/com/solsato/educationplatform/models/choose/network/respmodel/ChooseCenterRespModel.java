/*
 * Top-level choice center response: a list of item entries plus a cache marker and an id. The
 * getters return the stored values unchanged.
 */
package com.solsato.educationplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class ChooseCenterRespModel extends ResponseModel {
    /**
     * Stays null until set, so callers iterating it must handle null as well as empty.
     */
    private List<ChooseCenterItemRespModel> choiceCenter;
    private String forCache;
    private int id;

    public List<ChooseCenterItemRespModel> getChoiceCenter() {
        return choiceCenter;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public void setChoiceCenter(List<ChooseCenterItemRespModel> choiceCenter) {
        this.choiceCenter = choiceCenter;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

}
