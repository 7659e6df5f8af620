/*
 * Holds a course_id string, an int goods_id and a token string, each read and written only through
 * its plain getter and setter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class GetCourseNounRequestModel extends BaseRequest {
    /**
     * Kept as a String, unlike the int goods_id beside it, so any text is accepted.
     */
    private String course_id;
    private int goods_id;
    private String token;

    public final String getCourse_id() {
        return this.course_id;
    }

    public final int getGoods_id() {
        return this.goods_id;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public final void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
