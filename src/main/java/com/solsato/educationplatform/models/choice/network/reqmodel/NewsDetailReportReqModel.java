/*
 * Report request for an article or a comment on it: comment id, reporter id and name, report text,
 * report type and article id, all as Strings. The accessors are declared before the fields, which
 * Java allows. Each setter stores its argument unchanged, and any unset field stays null.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public class NewsDetailReportReqModel extends BaseRequestModel {
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setOriginalUserId(String originalUserId) {
        this.originalUserId = originalUserId;
    }

    public void setOriginalUserName(String originalUserName) {
        this.originalUserName = originalUserName;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setZxId(String zxId) {
        this.zxId = zxId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getOriginalUserId() {
        return originalUserId;
    }

    public String getOriginalUserName() {
        return originalUserName;
    }

    public String getReportContent() {
        return reportContent;
    }

    public String getReportType() {
        return reportType;
    }

    public String getZxId() {
        return zxId;
    }

    /**
     * 评论id
     */
    private String commentId;
    /**
     * 举报人ID
     */
    private String originalUserId;

    /**
     * 举报人名称
     */
    private String originalUserName;

    /**
     * 举报内容
     */
    private String reportContent;
    /**
     * 举报类别
     */
    private String reportType;

    /**
     * 资讯ID
     */
    private String zxId;
}
