/*
 * Daily section data: three item lists (top, big image, daily update), a page marker, a cache tag
 * and an id. The lists and currentPage have both setters and getters. forCache can only be set,
 * and id can only be read.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SpecialDailyVaultRespModel extends ResponseModel {
    /**
     * The page is kept as text, so the next page must be computed by parsing and reformatting. For
     * example, "2" becomes "3".
     */
    private String currentPage;
    /**
     * Has a setter but no getter in this class.
     */
    private String forCache;
    private List<RecommendListRespModel> dayUpdate;

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setDayUpdate(List<RecommendListRespModel> dayUpdate) {
        this.dayUpdate = dayUpdate;
    }

    public void setTop(List<RecommendListRespModel> top) {
        this.top = top;
    }

    public void setBigImg(List<RecommendListRespModel> bigImg) {
        this.bigImg = bigImg;
    }

    private List<RecommendListRespModel> top;
    private List<RecommendListRespModel> bigImg;
    private int id;

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getBigImg() {
        return bigImg;
    }

    public List<RecommendListRespModel> getDayUpdate() {
        return dayUpdate;
    }

    public List<RecommendListRespModel> getTop() {
        return top;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }
}
