/*
 * LitePal entity for a sign-in record: user id, name, phone, creation time as a long and an int
 * sign flag. It extends LitePalSupport directly rather than BaseBean, so it has no get or save
 * cache methods of its own.
 */
package com.solsato.educationplatform.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public final class SignInBean extends LitePalSupport {

    /**
     * The constructor does not set this indexed id; setId is the only method here that writes it.
     */
    @Column(index = true)
    private int id;
    private long create_time;
    private String phone;
    private String userid;
    private String username;
    /**
     * Sign flag stored as an int; isSign() returns the int itself, not a boolean.
     */
    private int isSign;

    public SignInBean(String userid, String username, String phone, long create_time, int isSign) {
        this.userid = userid;
        this.username = username;
        this.phone = phone;
        this.create_time = create_time;
        this.isSign = isSign;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final long getCreate_time() {
        return this.create_time;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getUserid() {
        return this.userid;
    }

    public final String getUsername() {
        return this.username;
    }

    public final int isSign() {
        return this.isSign;
    }

    public final void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setSign(int isSign) {
        this.isSign = isSign;
    }
}
