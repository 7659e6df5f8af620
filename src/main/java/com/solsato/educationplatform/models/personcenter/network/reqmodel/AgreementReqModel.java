/*
 * Mutable request model carrying the uids value, an order id and a list of cart goods. It adds
 * only these three fields and their getters and setters to BaseRequestModel, so any behaviour
 * beyond storing them comes from the base class.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;

import java.util.List;

public class AgreementReqModel extends BaseRequestModel {
    private String uids;                                // 用户id
    private String orderId;                             // 订单id
    /**
     * setGoods stores the caller's list reference as given. The field stays null until that setter
     * is called.
     */
    private List<ShoppingCartItemResponseModel> goods;  // 购物车普通商品列表

    public List<ShoppingCartItemResponseModel> getGoods() {
        return goods;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUids() {
        return uids;
    }

    public void setGoods(List<ShoppingCartItemResponseModel> goods) {
        this.goods = goods;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
