package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * Lists the extra sections as SpecialMoreItemRespModel entries, with an id and a forCache string,
 * all readable and writable.
 */
public final class SpecialMoreRespModel extends ResponseModel {
    private String forCache;
    private int id;
    private List<SpecialMoreItemRespModel> list;

    public final String getForCache() {
        return forCache;
    }

    public final int getId() {
        return id;
    }

    public final List<SpecialMoreItemRespModel> getList() {
        return list;
    }

    public final void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setList(List<SpecialMoreItemRespModel> list) {
        this.list = list;
    }
}
