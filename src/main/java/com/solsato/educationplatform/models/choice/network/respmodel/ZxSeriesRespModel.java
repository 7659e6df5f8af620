/*
 * A group of series items: an id, a group name, a totalCount String and a list of SeriesItemModel.
 * totalCount is stored separately, so it need not equal the list's size. setList stores the given
 * list reference as is.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class ZxSeriesRespModel extends ResponseModel {
    private int id;
    private String groupName;
    private String totalCount;
    private List<SeriesItemModel> list;

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public List<SeriesItemModel> getList() {
        return list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setList(List<SeriesItemModel> list) {
        this.list = list;
    }
}
