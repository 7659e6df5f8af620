package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Entry type for a section's jkycList, holding a name, an image and a list type string.
 */
public final class TopYuanchuangRespModel extends ResponseModel {
    private String img;
    private String listType;
    private String name;

    public final String getImg() {
        return img;
    }

    public final String getListType() {
        return listType;
    }

    public final String getName() {
        return name;
    }
}
