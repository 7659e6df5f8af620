/*
 * Holds a lecturer's id, name, photo URL and field as plain strings. Of these, only the id can be
 * changed through this class, via setTeacherId; the other three have getters only.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public final class CourseLecturerItemRespModel extends ResponseModel {
    private String field;
    private String photoUrl;
    private String teacherId;
    private String teacherName;

    public final String getField() {
        return this.field;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final String getTeacherId() {
        return this.teacherId;
    }

    public final String getTeacherName() {
        return this.teacherName;
    }

    public final void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
