/*
 * Pairs topicId and msg strings with a nested TopicItemRespModel, the same item type that topic
 * lists use.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CommitTopicRespModel extends ResponseModel {
    private TopicItemRespModel item;
    private String msg;
    private String topicId;

    /**
     * Returns the stored item reference itself, not a copy.
     */
    public final TopicItemRespModel getItem() {
        return item;
    }

    public final String getMsg() {
        return msg;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setItem(TopicItemRespModel item) {
        this.item = item;
    }
}
