/*
 * Caches the home-floor list as a single LitePal row of JSON plus its save time. save serializes
 * the list, deletes every existing row and inserts one; get takes the last row and parses it back
 * with JsonUtils.fromJsonList.
 */
package com.solsato.educationplatform.bean;

import com.solsato.educationplatform.net.resp.GetIndexFloorItemResponse;

import app.util.JsonUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * 首页楼层接口返回数据的缓存实体类
 */
public class IndexFloorBean extends BaseBean<Object, List<GetIndexFloorItemResponse>> {
    @Override
    public List<GetIndexFloorItemResponse> get(Object reqModel) {
        // The ct timestamp is written by save but never checked here, so unlike BannerBean this
        // cache has no age limit.
        IndexFloorBean bean = LitePal.findLast(IndexFloorBean.class);
        if (bean == null) return null;
        if (bean.getResp().isEmpty()) return null;

        List<GetIndexFloorItemResponse> list = JsonUtils.fromJsonList(bean.getResp(), GetIndexFloorItemResponse.class);
        // A null or empty parsed list is reported as null.
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    @Override
    public boolean save(Object reqModel, List<GetIndexFloorItemResponse> respModel) {
        String resp = JsonUtils.toJson(respModel);
        LitePal.deleteAll(IndexFloorBean.class);
        new IndexFloorBean(resp, System.currentTimeMillis()).save();
        return true;
    }


    private String resp;
    private long ct;

    public IndexFloorBean(String resp, long ct) {
        this.resp = resp;
        this.ct = ct;
    }

    public IndexFloorBean() {
    }

    public long getCt() {
        return ct;
    }

    public String getResp() {
        return resp;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }
}
