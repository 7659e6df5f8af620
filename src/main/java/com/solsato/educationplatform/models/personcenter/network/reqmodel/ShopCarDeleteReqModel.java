package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

/**
 * Cart delete request. The setter stores the caller's list reference, so later changes to that
 * list show through.
 */
public class ShopCarDeleteReqModel extends BaseRequestModel {
    private String uids;
    private List<ShopCartDeleteGoodReqModel> goods;

    /**
     * @return the goods
     */
    public List<ShopCartDeleteGoodReqModel> getGoods() {
        return goods;
    }

    /**
     * @return the uids
     */
    public String getUids() {
        return uids;
    }

    /**
     * @param goods
     *            the goods to set
     */
    public void setGoods(List<ShopCartDeleteGoodReqModel> goods) {
        this.goods = goods;
    }

    /**
     * @param uids
     *            the uids to set
     */
    public void setUids(String uids) {
        this.uids = uids;
    }
}
