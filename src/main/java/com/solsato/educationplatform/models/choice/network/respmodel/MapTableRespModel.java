/*
 * Holds a list of items with an int id, a totalCount and a forCache value, each readable and
 * writable through plain accessors.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class MapTableRespModel extends ResponseModel {
    private int id;
    /**
     * totalCount is text, not a number, so a count of 25 is held as "25" and any arithmetic needs
     * parsing first.
     */
    private String totalCount, forCache;
    private List<MapTableItemRespModel> list;

    public String getForCache() {
        return forCache;
    }

    public int getId() {
        return id;
    }

    public List<MapTableItemRespModel> getList() {
        return list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible through getList.
     */
    public void setList(List<MapTableItemRespModel> list) {
        this.list = list;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
