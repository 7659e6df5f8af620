/*
 * One entry in the more-sections list, with an id, a name and list/show type strings, each
 * readable and writable.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class SpecialMoreItemRespModel extends ResponseModel {
    private int id;
    private String listType;
    private String name;
    private String showType;

    public final int getId() {
        return id;
    }

    public final String getListType() {
        return listType;
    }

    public final String getName() {
        return name;
    }

    public final String getShowType() {
        return showType;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setListType(String listType) {
        this.listType = listType;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setShowType(String showType) {
        this.showType = showType;
    }
}
