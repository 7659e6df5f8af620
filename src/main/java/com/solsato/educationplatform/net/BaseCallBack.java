/*
 * Receives one request's outcome: an error code and message, or typed data.
 */
package com.solsato.educationplatform.net;

/**
 * @描述 基础网络请求结果回调 用于请求成功、失败回调
 */
public interface BaseCallBack<T> {

    void fail(int errorcode, String msg);

    void success(T data, boolean isCache);
}
