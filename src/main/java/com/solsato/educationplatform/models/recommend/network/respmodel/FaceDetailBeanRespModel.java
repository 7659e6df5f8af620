/*
 * Holds one course detail record as mostly text fields and sits nested inside FaceDetailRespModel.
 * Most fields are read-only, but the login flag and the study count have setters, so those two
 * values can be replaced after the object is filled while the rest stay as received.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 面授课程详情
 */
public final class FaceDetailBeanRespModel extends ResponseModel {
    private String address;
    private String classUrl;
    private String courseTime;
    private String detailAddress;
    private String endTime;
    private String freeNum;
    private String imgUrl;
    private String price;
    private String region;
    private String signNum;
    private String startTime;
    private String studyNum;
    private String subTitle;
    private String teacher;
    private String theme;
    private String ticketUrl;
    private String title;
    /**
     * Numeric id held as a primitive int, so it reads 0 when never set, unlike the String fields,
     * which read null.
     */
    private int id;
    private String isLogin;
    private String isBuy;
    private String itemId;
    private String detailUrl;
    private String manager;
    private String isCPB;
    private String isHasTeacher;

    public String getAddress() {
        return address;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFreeNum() {
        return freeNum;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSignNum() {
        return signNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTheme() {
        return theme;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public String getTitle() {
        return title;
    }

    public String isCPB() {
        return isCPB;
    }

    public String isHasTeacher() {
        return isHasTeacher;
    }

    /**
     * The name reads like a boolean test, but the getter hands back the raw text, which callers
     * compare themselves.
     */
    public String isLogin() {
        return isLogin;
    }

    public void setLogin(String login) {
        isLogin = login;
    }

    /**
     * Replaces the study count with the given text; no check is made that the value is numeric.
     */
    public void setStudyNum(String studyNum) {
        this.studyNum = studyNum;
    }
}
