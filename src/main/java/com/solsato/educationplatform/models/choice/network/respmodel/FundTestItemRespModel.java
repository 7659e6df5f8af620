/*
 * Holds four read-only Strings: itemId, title, imgUrl and url. Nothing in the class assigns them,
 * so each stays null until set from outside it.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * description:基金测试 实体类
 */
public final class FundTestItemRespModel extends ResponseModel {
    private String itemId, title, imgUrl, url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
