/*
 * Hot search words from the server, each a SearchHotItemRespModel. forCache can be set but is
 * never read in this class.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

//搜索热词
public final class SearchHotRespModel extends ResponseModel {
    private List<SearchHotItemRespModel> hotWords;
    private String forCache;

    public final List<SearchHotItemRespModel> getHotWords() {
        return hotWords;
    }

    public final void setForCache(String forCache) {
        this.forCache = forCache;
    }
}
