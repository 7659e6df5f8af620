/*
 * Holds three values for one request: an int position plus topicId and uids strings, each set on
 * its own through its setter.
 */
package com.solsato.educationplatform.models.topic.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class DeleteReqModel extends BaseRequestModel {
    /**
     * As a primitive int, position reads 0 when never set, which looks the same as an explicit 0.
     */
    private int position;
    private String topicId;
    private String uids;

    public final int getPosition() {
        return position;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final String getUids() {
        return uids;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public final void setUids(String uids) {
        this.uids = uids;
    }
}
