/*
 * Exposes the two like counts from a like response, likeCount and likeCountReal, both as strings
 * that callers must parse before doing arithmetic.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class TopicDetailLikeRespModel extends ResponseModel {

    private String likeCount;
    private String likeCountReal;

    public final String getLikeCount() {
        return likeCount;
    }

    public final String getLikeCountReal() {
        return likeCountReal;
    }
}
