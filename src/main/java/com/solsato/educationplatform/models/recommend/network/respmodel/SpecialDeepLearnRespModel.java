/*
 * Section data with three item lists (big images, news and series recommendations), each having a
 * getter and setter. It also has a cache tag that can only be set.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class SpecialDeepLearnRespModel extends ResponseModel {
    /**
     * Code can mark an instance through setForCache, but nothing in this class reads the value
     * back.
     */
    private String forCache;

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setBigImg(List<RecommendListRespModel> bigImg) {
        this.bigImg = bigImg;
    }

    public void setNews(List<RecommendListRespModel> news) {
        this.news = news;
    }

    public void setSeriesRecommend(List<RecommendListRespModel> seriesRecommend) {
        this.seriesRecommend = seriesRecommend;
    }

    private List<RecommendListRespModel> bigImg;
    private List<RecommendListRespModel> news;
    private List<RecommendListRespModel> seriesRecommend;

    public List<RecommendListRespModel> getNews() {
        return news;
    }

    public List<RecommendListRespModel> getSeriesRecommend() {
        return seriesRecommend;
    }

    public List<RecommendListRespModel> getBigImg() {
        return bigImg;
    }

}
