/*
 * Search results returned as a list of RecommendListRespModel, the same item type the recommend
 * sections use.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class SearchResultRespModel extends ResponseModel {
    private List<RecommendListRespModel> searchResult;

    public final List<RecommendListRespModel> getSearchResult() {
        return searchResult;
    }
}
