/*
 * Caches item types as one LitePal row per type, keeping only the id and the name. save clears the
 * table and writes a row for each response entry. get rebuilds one ChooseListItemTypeResponse per
 * row, copying type_id into id and type_name into cate_name. Unlike BannerBean, these rows carry
 * no timestamp, so cached types never expire here.
 */
package com.solsato.educationplatform.bean;

import com.solsato.educationplatform.net.req.ChooseListItemTypeRequestModel;
import com.solsato.educationplatform.net.resp.ChooseListItemTypeResponse;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ChooseListItemTypeBean extends BaseBean<ChooseListItemTypeRequestModel, List<ChooseListItemTypeResponse>> {
    private int type_id;
    private String type_name;


    @Override
    public List<ChooseListItemTypeResponse> get(ChooseListItemTypeRequestModel reqModel) {

        List<ChooseListItemTypeBean> list = LitePal.findAll(ChooseListItemTypeBean.class);
        // An empty table is reported as null rather than as an empty list, so callers see it as a
        // cache miss.
        if (list.size() == 0) return null;
        List<ChooseListItemTypeResponse> listData = new ArrayList<>();
        ChooseListItemTypeResponse responseModel = null;
        for (ChooseListItemTypeBean bean : list) {
            responseModel = new ChooseListItemTypeResponse();
            responseModel.setId(bean.getType_id());
            responseModel.setCate_name(bean.getType_name());
            listData.add(responseModel);
        }
        return listData;
    }

    @Override
    public boolean save(ChooseListItemTypeRequestModel reqModel, List<ChooseListItemTypeResponse> respModel) {
        // Deleting first replaces the whole set, so a type dropped from the new response also
        // disappears from the cache.
        LitePal.deleteAll(ChooseListItemTypeBean.class);
        for (ChooseListItemTypeResponse bean : respModel) {
            new ChooseListItemTypeBean(bean.getId(), bean.getCate_name()).save();
        }
        return true;
    }

    public ChooseListItemTypeBean(int type_id, String type_name) {
        this.type_id = type_id;
        this.type_name = type_name;
    }

    public ChooseListItemTypeBean() {
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

}
