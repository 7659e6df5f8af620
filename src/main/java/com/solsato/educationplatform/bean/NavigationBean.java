/*
 * Caches the navigation item list in LitePal as one JSON row with a save time in milliseconds.
 * save turns the list into JSON, removes all earlier rows and inserts a single new one, so after a
 * save the table holds just that row for get to read.
 */
package com.solsato.educationplatform.bean;

import com.solsato.educationplatform.net.resp.GetNavigationItemResponse;

import app.util.JsonUtils;

import java.util.List;

import org.litepal.LitePal;

/**
 * 导航接口请求返回实体类
 */
public class NavigationBean extends BaseBean<Object, List<GetNavigationItemResponse>> {

    @Override
    public List<GetNavigationItemResponse> get(Object reqModel) {
        // No ct check follows, so a saved navigation list is served however old it is.
        NavigationBean bean = LitePal.findLast(NavigationBean.class);
        if (bean == null) return null;
        if (bean.getResp().isEmpty()) return null;

        List<GetNavigationItemResponse> list = JsonUtils.fromJsonList(bean.getResp(), GetNavigationItemResponse.class);
        // Only a non-empty list counts as a hit; a null or empty list returns null.
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    @Override
    public boolean save(Object reqModel, List<GetNavigationItemResponse> respModel) {
        String resp = JsonUtils.toJson(respModel);
        LitePal.deleteAll(NavigationBean.class);
        new NavigationBean(resp, System.currentTimeMillis()).save();
        return true;
    }


    private String resp;
    private long ct;

    public NavigationBean(String resp, long ct) {
        this.resp = resp;
        this.ct = ct;
    }

    public NavigationBean() {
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
