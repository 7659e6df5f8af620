/*
 * One page of choice results in a response. The entries reuse the recommend package's list model,
 * so both screens share that item type.
 */
package com.solsato.educationplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

import java.util.List;

public class ChooseCenterListRespModel extends ResponseModel {
    /**
     * Stays null until set; the getter returns the stored list itself.
     */
    private List<RecommendListRespModel> choiceResult;
    /**
     * Held as a String, so any paging arithmetic must parse it first.
     */
    private String currentPage;
    private String forCache;
    /**
     * An int, so an id that was never set reads as 0.
     */
    private int id;
    private String itemId;

    public List<RecommendListRespModel> getChoiceResult() {
        return choiceResult;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setChoiceResult(List<RecommendListRespModel> choiceResult) {
        this.choiceResult = choiceResult;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

}
