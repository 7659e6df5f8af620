/*
 * Holds a course id, a goods id and a token, each with a plain getter and setter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetTestPaperRequestModel extends BaseRequest {
    /**
     * An int here, while GetCourseNounRequestModel keeps course_id as a String, so callers filling
     * both must convert between the two forms.
     */
    private int course_id;
    private int goods_id;
    private String token;

    public final int getCourse_id() {
        return this.course_id;
    }

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
