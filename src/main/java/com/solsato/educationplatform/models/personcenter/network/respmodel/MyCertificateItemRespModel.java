/*
 * One certificate or medal entry: images, link and info text, a jump URL, application status,
 * medal display type, credit figures, report time and user identity. Every field is a String with
 * a getter and a setter, so an entry can be built or adjusted field by field in code. Credit
 * values such as requiredScore and stayScore are text, so any comparison or sum needs parsing
 * first.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 证书集合元素
 */
public final class MyCertificateItemRespModel extends ResponseModel {
    /**
     * Only a URL String; nothing here loads or checks the image.
     */
    private String certificateImg;    //证书图片
    private String linkMsg;          //链接文本
    private String infoMsg;          //文本
    /**
     * Stored as given, so callers must compare the no-jump value as text before treating this as a
     * link.
     */
    private String detailUrl;        //跳转URL,-1不跳转
    private String status;          // 申请状态
    /**
     * The display type decides how the entry is shown, but nothing here checks its value; callers
     * must handle unexpected text.
     */
    private String medalType;      // 勋章显示类型（证书、勋章、届级名称）
    private String needUids;        // 项目超级管理员用户名
    /**
     * Compared as a String, so "1" and "0" are text; other values are not rejected here.
     */
    private String showReportBtn;        // 是否显示申报按钮，0：不显示，1：显示
    /**
     * The four credit fields are separate Strings; nothing here computes one from another, such as
     * remaining credit from required and earned.
     */
    private String requiredScore;        // 要求学分
    private String stayScore;     // 已获取学分
    private String declareRequiredScore;      // 可申报必修课学分
    private String declareElectiveScore;      // 可申报选修课学分
    /**
     * Nothing here links this field to showReportBtn, so callers decide how the two combine when
     * choosing whether to offer the report button.
     */
    private String reportingTime;  // 申报时间（有申报时间，证明已经申请，无申报时间，可显示申请按钮）
    private String identityId;  // 用户身份id
    /**
     * identityType is kept apart from identityId; setting one does not change the other.
     */
    private String identityType;  // 用户身份类型标签
    private String smallImgUrl;  // 勋章缩略图片地址
    /**
     * Another credit figure kept as text, independent of the four fields above.
     */
    private String canScore;  // 可获取学分

    public final String getCanScore() {
        return canScore;
    }

    public final String getCertificateImg() {
        return certificateImg;
    }

    public final String getDeclareElectiveScore() {
        return declareElectiveScore;
    }

    public final String getDeclareRequiredScore() {
        return declareRequiredScore;
    }

    public final String getDetailUrl() {
        return detailUrl;
    }

    public final String getIdentityId() {
        return identityId;
    }

    public final String getIdentityType() {
        return identityType;
    }

    public final String getInfoMsg() {
        return infoMsg;
    }

    public final String getLinkMsg() {
        return linkMsg;
    }

    public final String getMedalType() {
        return medalType;
    }

    public final String getNeedUids() {
        return needUids;
    }

    public final String getReportingTime() {
        return reportingTime;
    }

    public final String getRequiredScore() {
        return requiredScore;
    }

    public final String getShowReportBtn() {
        return showReportBtn;
    }

    public final String getSmallImgUrl() {
        return smallImgUrl;
    }

    public final String getStatus() {
        return status;
    }

    public final String getStayScore() {
        return stayScore;
    }

    /**
     * Each setter stores its value unchanged, with no null or format check.
     */
    public final void setCanScore(String canScore) {
        this.canScore = canScore;
    }

    public final void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public final void setDeclareElectiveScore(String declareElectiveScore) {
        this.declareElectiveScore = declareElectiveScore;
    }

    public final void setDeclareRequiredScore(String declareRequiredScore) {
        this.declareRequiredScore = declareRequiredScore;
    }

    /**
     * Accepts any text, including the no-jump value, without validation.
     */
    public final void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public final void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public final void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public final void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public final void setLinkMsg(String linkMsg) {
        this.linkMsg = linkMsg;
    }

    public final void setMedalType(String medalType) {
        this.medalType = medalType;
    }

    public final void setNeedUids(String needUids) {
        this.needUids = needUids;
    }

    /**
     * Setting a time here does not hide or show anything by itself; callers read it back to
     * decide.
     */
    public final void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public final void setRequiredScore(String requiredScore) {
        this.requiredScore = requiredScore;
    }

    public final void setShowReportBtn(String showReportBtn) {
        this.showReportBtn = showReportBtn;
    }

    public final void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setStayScore(String stayScore) {
        this.stayScore = stayScore;
    }

}
