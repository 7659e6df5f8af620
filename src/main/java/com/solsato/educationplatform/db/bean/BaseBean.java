package com.solsato.educationplatform.db.bean;

/**
 * Cache adapter pairing a request type T1 with the response type T2 it stores.
 */
public abstract class BaseBean<T1, T2> {

    /**
     * 读取缓存
     *
     * @param requestModel
     * @return 有缓存返回T2，无缓存返回null
     */
    public abstract T2 load(T1 requestModel);

    /**
     * 保存缓存
     *
     * @param responseModel
     * @return true：保存成功，false：保存失败
     */
    public abstract boolean save(T1 requestModel,T2 responseModel);

}
