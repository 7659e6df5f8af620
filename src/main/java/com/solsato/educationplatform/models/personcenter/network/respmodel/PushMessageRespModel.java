/*
 * Holds the data of one push message: a classify value, identifiers for the item, topic and
 * comment, a count, a title and an image link. Every field is read-only through getters, and count
 * is text, so it must be parsed before use as a number.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class PushMessageRespModel extends ResponseModel {
    private String classify;
    private String commentId;
    private String count;
    private String imgUrl;
    private String itemId;
    private String title;
    private String topicId;

    public final String getClassify() {
        return this.classify;
    }

    public final String getCommentId() {
        return this.commentId;
    }

    public final String getCount() {
        return this.count;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTopicId() {
        return this.topicId;
    }
}
