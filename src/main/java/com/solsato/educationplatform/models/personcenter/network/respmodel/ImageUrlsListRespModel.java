/*
 * Pairs an int id with a list of image URL Strings; both have getters and setters, so the model
 * can be filled in code as well as received.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 图片地址列表
 */
public final class ImageUrlsListRespModel extends ResponseModel {


    private int id;
    private List<String> list;            // 图片url集合

    public final int getId() {
        return id;
    }

    public final List<String> getList() {
        return list;
    }

    public final void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the given list reference, with no copy.
     */
    public final void setList(List<String> list) {
        this.list = list;
    }
}
