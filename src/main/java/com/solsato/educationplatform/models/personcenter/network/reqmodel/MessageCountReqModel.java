package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * Asks for the number of unread messages of the user's department (topicId = the saved dpt id).
 */
public final class MessageCountReqModel extends BaseRequestModel {
    private String topicId;

    public final String getTopicId() {
        return topicId;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
