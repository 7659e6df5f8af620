/*
 * Holds one comment entry: author name and avatar, comment text, score, issue time, level, reply
 * text and replier, a tag array and a report flag, all kept as strings exactly as assigned.
 * Getters hand back the stored values with no checks or conversion, so any of them can be null
 * until assigned.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CourseCommentItemRespModel extends ResponseModel {
    private String answer;
    private String answerUserName;
    private String[] certificationTag;
    private String comment;
    private String headImgUrl;
    private String isReport;
    private String issueTime;
    private String levelNumber;
    private String remarkId;
    private String score;
    private String username;

    public final String getAnswer() {
        return this.answer;
    }

    public final String getAnswerUserName() {
        return this.answerUserName;
    }

    /**
     * Returns the array itself, not a copy, so writing into it changes this model's tags.
     */
    public final String[] getCertificationTag() {
        return this.certificationTag;
    }

    public final String getComment() {
        return this.comment;
    }

    public final String getHeadImgUrl() {
        return this.headImgUrl;
    }

    public final String getIssueTime() {
        return this.issueTime;
    }

    public final String getLevelNumber() {
        return this.levelNumber;
    }

    public final String getRemarkId() {
        return this.remarkId;
    }

    public final String getScore() {
        return this.score;
    }

    public final String getUsername() {
        return this.username;
    }

    /**
     * Returns a String, not a boolean, despite the is prefix, so callers must compare its text
     * themselves.
     */
    public final String isReport() {
        return this.isReport;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    /**
     * Pairs with isReport(); the name drops the is prefix but writes the same field.
     */
    public final void setReport(String isReport) {
        this.isReport = isReport;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setUsername(String username) {
        this.username = username;
    }
}
