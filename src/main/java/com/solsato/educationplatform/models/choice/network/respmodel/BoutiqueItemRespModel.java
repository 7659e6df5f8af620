/*
 * Holds one entry of the boutique list. It wraps the recommend item that a grid cell renders and
 * that a tap opens, and adds a new flag and a like count, which the grid shows as text.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.educationplatform.models.recommend.network.respmodel.RecommendListRespModel;

public class BoutiqueItemRespModel extends ResponseModel {
    /**
     * Read by the grid adapter, which shows the new badge only when this is "1"; this class gives
     * it no setter.
     */
    private String isNew;
    private RecommendListRespModel item;
    private String itemId;
    private String like;
    private String pageNum;

    public String getIsNew() {
        return this.isNew;
    }

    public RecommendListRespModel getItem() {
        return this.item;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getLike() {
        return this.like;
    }

    public void setItem(RecommendListRespModel recommendListRespModel) {
        this.item = recommendListRespModel;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}
