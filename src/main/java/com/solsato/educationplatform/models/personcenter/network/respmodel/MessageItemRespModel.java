package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One message category of the message centre index (MessageRespModel): its type id, opened with
 * the category screen, and whether it holds unread messages.
 */
public class MessageItemRespModel extends ResponseModel {
    private String type;    // 消息类型id
    private String hasNew;  // 是否有新消息 1: 有

    public String getType() {
        return type;
    }

    public String getHasNew() {
        return hasNew;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHasNew(String hasNew) {
        this.hasNew = hasNew;
    }
}
