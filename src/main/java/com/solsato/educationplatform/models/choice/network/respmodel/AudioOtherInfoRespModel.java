/*
 * Carries the praise, dislike and comment state for an audio item as strings. The counts are never
 * parsed here, so any numeric check belongs to the caller.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 音频其他信息返回实体
 *
 *
 */
public final class AudioOtherInfoRespModel extends ResponseModel {

    private String isPraised;
    private String praiseCount;
    private String dislikeCount;
    private String commentCount;

    /**
     * isCommented returns a String, not a boolean. The class has no setter for it, so it is null
     * until assigned from outside the accessors.
     */
    public String isCommented() {
        return isCommented;
    }

    private String isCommented;

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(String dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setPraised(String praised) {
        isPraised = praised;
    }

    public String isPraised() {
        return isPraised;
    }
}
