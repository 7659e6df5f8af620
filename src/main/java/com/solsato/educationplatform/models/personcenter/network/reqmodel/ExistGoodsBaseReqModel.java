/*
 * Request model that groups the uids value, an order id, a combination price parameter and a list
 * of ExistGoodsInfoReqModel entries. Each entry names one goods id with its region and parents.
 * The class only stores these values, through plain getters and setters on top of
 * BaseRequestModel.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

import java.util.List;

public class ExistGoodsBaseReqModel extends BaseRequestModel {
    private String uids;
    /**
     * The element type is the per-goods request model, not the cart response model that
     * AgreementReqModel uses.
     */
    private List<ExistGoodsInfoReqModel> lists;
    private String orderId;
    private String combinationPriceParam;

    public String getCombinationPriceParam() {
        return combinationPriceParam;
    }

    public List<ExistGoodsInfoReqModel> getLists() {
        return lists;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUids() {
        return uids;
    }

    public void setCombinationPriceParam(String combinationPriceParam) {
        this.combinationPriceParam = combinationPriceParam;
    }

    public void setLists(List<ExistGoodsInfoReqModel> lists) {
        this.lists = lists;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
