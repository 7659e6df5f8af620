/*
 * Banner list cached in LitePal as one JSON string, together with its save time in milliseconds.
 * save converts the response to JSON, deletes every BannerBean row and inserts a fresh one; get
 * reads the last row back and parses it.
 */
package com.solsato.educationplatform.bean;

import com.solsato.educationplatform.net.resp.BannerListResponse;

import app.util.JsonUtils;

import org.litepal.LitePal;

public class BannerBean extends BaseBean<Object, BannerListResponse> {
    private long ct;
    private String resp;

    @Override
    public BannerListResponse get(Object reqModel) {
        BannerBean bean = LitePal.findLast(BannerBean.class);
        if (bean == null) return null;
        if (bean.getResp().isEmpty()) return null;
        // Expires after one day: 1*24*60*60*1000 = 86,400,000 ms, so a row saved at time t is
        // rejected from t + 86,400,001 ms onward.
        if (bean.getCt() + 1 * 24 * 60 * 60 * 1000 < System.currentTimeMillis()) return null;

        BannerListResponse responseModel = JsonUtils.fromJson(bean.getResp(), BannerListResponse.class);
        // A parsed response whose list is empty also counts as a miss and returns null.
        if (responseModel != null && responseModel.getList().size() > 0) {
            return responseModel;
        } else {
            return null;
        }

    }

    @Override
    public boolean save(Object reqModel, BannerListResponse responseModel) {
        String resp = JsonUtils.toJson(responseModel);
        LitePal.deleteAll(BannerBean.class);
        new BannerBean(resp, System.currentTimeMillis()).save();
        return true;
    }

    public BannerBean(String resp, long ct) {
        this.resp = resp;
        this.ct = ct;
    }

    public BannerBean() {
    }

    public long getCt() {
        return ct;
    }

    public String getResp() {
        return resp;
    }

}
