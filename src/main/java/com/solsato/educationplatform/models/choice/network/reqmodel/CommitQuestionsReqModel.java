/*
 * Request body for submitting a question: the question text together with the course id, type,
 * parents, region and the logged-in user's uids, all as Strings. It only holds values, with a
 * getter and a setter per field. Nothing checks that the question is non-empty, so a blank or null
 * question is passed on as set.
 */
package com.solsato.educationplatform.models.choice.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

/**
 * 提交问题的请求体
 */

public class CommitQuestionsReqModel extends BaseRequestModel {

    /**
     * 课程id
     */
    private String itemId;

    /**
     * 科制类型
     */
    private String itemType;
    /**
     * 直播班级标识
     */
    private String parents;

    /**
     * 问题
     */
    private String question;
    /**
     * 地域标识
     */
    private String region;

    /**
     * 登录用户ID
     */
    private String uids;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getParents() {
        return parents;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
