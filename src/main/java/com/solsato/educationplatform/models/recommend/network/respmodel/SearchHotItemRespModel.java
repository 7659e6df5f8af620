/*
 * A single hot search word, exposed only through getTitle.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class SearchHotItemRespModel extends ResponseModel {
    private String title;

    public final String getTitle() {
        return title;
    }
}
