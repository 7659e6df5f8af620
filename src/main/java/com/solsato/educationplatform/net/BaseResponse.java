/*
 * Generic envelope pairing an int code and a mess string with a payload of type T, read through
 * getData; all three are plain mutable fields.
 */
package com.solsato.educationplatform.net;

public final class BaseResponse<T> {
    private int code;
    private T data;
    private String mess;

    public final int getCode() {
        return this.code;
    }

    public final T getData() {
        return this.data;
    }

    public final String getMess() {
        return this.mess;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final void setMess(String mess) {
        this.mess = mess;
    }
}
