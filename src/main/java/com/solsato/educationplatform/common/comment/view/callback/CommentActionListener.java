package com.solsato.educationplatform.common.comment.view.callback;

import android.view.View;

import com.solsato.educationplatform.models.topic.network.respmodel.TopicDetailItemRespModel;

/**
 * Row actions of a comment list: reply to a comment, or open the more menu (report) anchored on
 * the tapped view.
 */
public interface CommentActionListener {
    void onReplyClick(TopicDetailItemRespModel data);

    void onMoreClick(TopicDetailItemRespModel data, View refView);
}
