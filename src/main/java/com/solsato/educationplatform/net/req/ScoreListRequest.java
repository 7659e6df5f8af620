/*
 * Holds a cert id, a declare status, a sort string, a start_auth_date string and a token, each
 * with a plain getter and setter.
 */
package com.solsato.educationplatform.net.req;

import com.solsato.educationplatform.net.BaseRequest;

public final class ScoreListRequest extends BaseRequest {
    private int cert_id;
    private int declare_status;
    /**
     * Starts as "asc", so an instance that never calls setSort still holds that value; setSort
     * replaces it with any string, null included.
     */
    private String sort = "asc";
    /**
     * Kept as text, so the class imposes no date format and stores whatever string the caller
     * sets.
     */
    private String start_auth_date;
    private String token;

    public final int getCert_id() {
        return this.cert_id;
    }

    public final int getDeclare_status() {
        return this.declare_status;
    }

    public final String getSort() {
        return this.sort;
    }

    public final String getStart_auth_date() {
        return this.start_auth_date;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setCert_id(int cert_id) {
        this.cert_id = cert_id;
    }

    public final void setDeclare_status(int declare_status) {
        this.declare_status = declare_status;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }

    public final void setStart_auth_date(String start_auth_date) {
        this.start_auth_date = start_auth_date;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
