/*
 * One entry on the new-message category page: category, title, ids for the item, topic, comment
 * and original post, read state, time, text, badge, like count, image and item type, all Strings.
 * Only the read state has a setter, so callers can mark an entry as read in place while every
 * other field stays as received.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 新消息分类页
 */
public final class MessageNewItemRespModel extends ResponseModel {

    private String classify;         // 消息分类id
    private String title;             // 消息分类标题
    private String itemId;             // 最新消息id
    private String isRead;              // 是否已读 0: 未读 1: 已读
    private String time;               // 发送时间
    private String desc;        // 消息内容
    private String content;        // 副标题
    private String topicId;        // 帖子id
    private String commentId;        // 最新消息id
    private String questionId;        // 原帖id
    private String badge;        // 角标
    private String zanCount;        // 点赞数
    private String imgUrl;          //图片地址

    public final String getBadge() {
        return badge;
    }

    public final String getClassify() {
        return classify;
    }

    public final String getCommentId() {
        return commentId;
    }

    public final String getContent() {
        return content;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final String getItemId() {
        return itemId;
    }

    /**
     * itemType is declared further down, after the getters; Java allows this, so the getter
     * returns that field.
     */
    public final String getItemType() {
        return itemType;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final String getTime() {
        return time;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final String getZanCount() {
        return zanCount;
    }

    /**
     * Declared after the methods; it has a getter but no setter.
     */
    private String itemType;        // 消息类型

    /**
     * Returns the String as stored, so callers compare text rather than test a boolean.
     */
    public final String isRead() {
        return isRead;
    }

    /**
     * Assigns isRead even though the method is named setRead, so search for both names when
     * tracing reads and writes of the read state.
     */
    public final void setRead(String isRead) {
        this.isRead = isRead;
    }
}
