/*
 * Wraps a list of comment entries together with a grade, an int id and a total size given as a
 * string. getList returns the stored list itself, so changes made through it or through setList
 * are seen by every holder of this object.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public final class CourseCommentRespModel extends ResponseModel {
    private String grade;
    private int id;
    private List<CourseCommentItemRespModel> list;
    private String totalSize;
    private String deleteKey;

    public final String getGrade() {
        return this.grade;
    }

    public final int getId() {
        return this.id;
    }

    public final List<CourseCommentItemRespModel> getList() {
        return this.list;
    }

    public final String getTotalSize() {
        return this.totalSize;
    }

    public final void setList(List<CourseCommentItemRespModel> list) {
        this.list = list;
    }
}
