/*
 * Wraps a large series as an int id, two string flags and a list of SeriesGroupModel groups,
 * exposed through getters and setters that store values unchanged.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 大系列内容解析
 *
 *
 */
public final class BigSeriesRespModel extends ResponseModel {

    /**
     * forCache : true
     * id : 3
     * isView : 0
     */

    private String forCache;
    private int id;
    private String isView;
    private List<SeriesGroupModel> list;

    public String getForCache() {
        return forCache;
    }

    public void setForCache(String forCache) {
        this.forCache = forCache;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Despite the is prefix this returns the raw String, so callers compare text rather than test
     * a boolean; setView writes the same field.
     */
    public String isView() {
        return isView;
    }

    public void setView(String view) {
        isView = view;
    }

    public List<SeriesGroupModel> getList() {
        return list;
    }

    public void setList(List<SeriesGroupModel> list) {
        this.list = list;
    }

}
