package com.solsato.educationplatform.jinku.net;

import com.solsato.educationplatform.net.BaseResponse;

/**
 * 回调
 */
public interface BaseCallBack<T> {
    /**
     * 成功回调
     *
     * @param data    数据
     * @param isCache 是否缓存数据
     */
    void success(T data, boolean isCache);

    /**
     * 失败回调
     *
     * @param message 错误数据
     */
    void fail(BaseResponse message);
}
