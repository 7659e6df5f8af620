/*
 * Cache contract for LitePal entities: get returns the stored response for a request, and save
 * stores one.
 */
package com.solsato.educationplatform.bean;

import org.litepal.crud.LitePalSupport;

/**
 * 数据库实体基类
 */
public abstract class BaseBean<T1, T2> extends LitePalSupport {
    public BaseBean() {
    }

    public abstract T2 get(T1 reqModel);

    public abstract boolean save(T1 reqModel, T2 respModel);
}
