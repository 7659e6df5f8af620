/*
 * Caches announcement entries from a GongGaoResponseModel, one LitePal row per entry holding its
 * id and title. save empties the table and inserts each entry of getGonggao. get rebuilds a
 * response whose gonggao list holds one GonggaoBean per row, copying zx_id into id and title into
 * missive_title. Other fields of the response are not stored, so they come back unset.
 */
package com.solsato.educationplatform.bean;

import com.solsato.educationplatform.net.resp.GongGaoResponseModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

public class GongGaoBean extends BaseBean<Object, GongGaoResponseModel> {
    /**
     * Indexed column holding the announcement id taken from GonggaoBean.getId().
     */
    @Column(index = true)
    private String zx_id;
    private String title;


    @Override
    public GongGaoResponseModel get(Object reqModel) {
        List<GongGaoBean> list = LitePal.findAll(GongGaoBean.class);
        // An empty table returns null, so no empty response is built.
        if (list.size() < 1) {
            return null;
        }
        List<GongGaoResponseModel.GonggaoBean> listData = new ArrayList<>();
        GongGaoResponseModel responseModel = new GongGaoResponseModel();
        GongGaoResponseModel.GonggaoBean listBean = null;
        for (GongGaoBean bean : list) {
            listBean = new GongGaoResponseModel.GonggaoBean();
            listBean.setId(bean.getZx_id());
            listBean.setMissive_title(bean.getTitle());
            listData.add(listBean);
        }
        responseModel.setGonggao(listData);
        return responseModel;
    }

    @Override
    public boolean save(Object reqModel, GongGaoResponseModel respModel) {
        LitePal.deleteAll(GongGaoBean.class);
        List<GongGaoResponseModel.GonggaoBean> gonggao = respModel.getGonggao();
        for (GongGaoResponseModel.GonggaoBean bean : gonggao) {
            new GongGaoBean(bean.getId(), bean.getMissive_title()).save();
        }
        return true;
    }

    public GongGaoBean(String zx_id, String title) {
        this.zx_id = zx_id;
        this.title = title;
    }

    public GongGaoBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getZx_id() {
        return zx_id;
    }

}
