/*
 * Wraps a single msg string from a comment response; getMsg returns it as is, or null when unset.
 */
package com.solsato.educationplatform.models.topic.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class TopicDetailCommentRespModel extends ResponseModel {
    private String msg;

    public final String getMsg() {
        return msg;
    }
}
