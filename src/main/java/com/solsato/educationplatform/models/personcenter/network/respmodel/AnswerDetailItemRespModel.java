/*
 * Describes one reply shown under a question's detail page. Most fields are read-only, while
 * commentState and imgUrls have setters, so a reply's state or its list of picture URLs can be
 * changed after the model is built.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 提问详情回复元素
 */
public final class AnswerDetailItemRespModel extends ResponseModel {

    private String replyId;                   //回复的id
    private String replyType;                  //回复人类型
    private String courseName;               // 课程名称
    private String time;                     // 时间
    private String reply;                    // 回复
    private String author;                   // 作者
    private String commentState;                   // 评论状态
    /**
     * imgUrl and imgUrls are separate fields; nothing here derives one from the other, so whoever
     * resolves the pictures must call setImgUrls.
     */
    private String imgUrl;                   // 如果含有addpic标签，表示有图
    private List<String> imgUrls;              // 图片的url(count=addpic)

    public final String getAuthor() {
        return author;
    }

    public final String getCommentState() {
        return commentState;
    }

    public final String getCourseName() {
        return courseName;
    }

    public final String getImgUrl() {
        return imgUrl;
    }

    public final List<String> getImgUrls() {
        return imgUrls;
    }

    public final String getReply() {
        return reply;
    }

    public final String getReplyId() {
        return replyId;
    }

    public final String getReplyType() {
        return replyType;
    }

    public final String getTime() {
        return time;
    }

    /**
     * Stores the value unchecked, so any text is accepted as the comment state.
     */
    public final void setCommentState(String commentState) {
        this.commentState = commentState;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getImgUrls.
     */
    public final void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
