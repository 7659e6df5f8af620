/*
 * Gathers a course id, a goods id, a look duration, a video id and a token; the setters store each
 * value unchanged.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ReportProgressRequest extends BaseRequest {
    /**
     * course_id and goods_id are Strings here while video_id is an int, so int ids used by other
     * request classes must be turned into text before setting them.
     */
    private String course_id;
    private String goods_id;
    /**
     * An int with no unit fixed by this class and no lower bound, so a negative value is stored as
     * given.
     */
    private int look_duration;
    private String token;
    private int video_id;

    public final String getCourse_id() {
        return this.course_id;
    }

    public final String getGoods_id() {
        return this.goods_id;
    }

    public final int getLook_duration() {
        return this.look_duration;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getVideo_id() {
        return this.video_id;
    }

    public final void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public final void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public final void setLook_duration(int look_duration) {
        this.look_duration = look_duration;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setVideo_id(int video_id) {
        this.video_id = video_id;
    }
}
