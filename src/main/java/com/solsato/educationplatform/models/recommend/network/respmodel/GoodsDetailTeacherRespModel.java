/*
 * Holds a teacher's profile: name, id, photo, field, description, details and a share link, plus a
 * list of RecommendListRespModel items. Every field has a getter and a setter, so any part can be
 * replaced after the object is filled, and the list getter hands out the stored reference itself.
 */
package com.solsato.educationplatform.models.recommend.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * 推荐商品详情页老师信息
 */
public final class GoodsDetailTeacherRespModel extends ResponseModel {
    private String details;
    private String field;
    /**
     * Primitive int, so it stays 0 until setId runs or the field is filled; teacherId is a
     * separate text identifier.
     */
    private int id;
    private List<RecommendListRespModel> list;
    private String photoUrl;
    private String shareUrl;
    private String teacherDes;
    private String teacherId;
    private String teacherName;

    public String getDetails() {
        return details;
    }

    public String getField() {
        return field;
    }

    public int getId() {
        return id;
    }

    public List<RecommendListRespModel> getList() {
        return list;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTeacherDes() {
        return teacherDes;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the list reference outright; no copy is made.
     */
    public void setList(List<RecommendListRespModel> list) {
        this.list = list;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTeacherDes(String teacherDes) {
        this.teacherDes = teacherDes;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
