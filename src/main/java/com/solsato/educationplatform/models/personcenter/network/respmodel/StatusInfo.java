package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One certification of the user (AFP, CFP ...): its item id, title and certificate picture.
 */
public class StatusInfo extends ResponseModel {
    private String itemId;
    private String title;
    private String certImgUrl;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getCertImgUrl() {
        return certImgUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
