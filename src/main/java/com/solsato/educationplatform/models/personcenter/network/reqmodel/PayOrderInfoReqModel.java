/*
 * Request model holding an order id, the uids value, a combination price parameter, a quick-buy
 * flag, a coupon id and a list of cart goods. It extends BaseRequestModel and only stores these
 * fields.
 */
package com.solsato.educationplatform.models.personcenter.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;
import com.solsato.educationplatform.models.personcenter.network.respmodel.ShoppingCartItemResponseModel;

import java.util.List;

public class PayOrderInfoReqModel extends BaseRequestModel {
    private String orderID;
    private String uids;
    private String combinationPriceParam;   // 组合参数
    /**
     * Kept as a String rather than a boolean, so its exact text is whatever the caller passes to
     * setIsQuickBuy.
     */
    private String isQuickBuy;              // 是否是快速购买入口进入
    /**
     * A primitive int, so it reads 0 when setCouponId is never called. The field cannot be left
     * unset the way the String fields can.
     */
    private int couponId;                   // 优惠券id
    private List<ShoppingCartItemResponseModel> goods;  // 购物车快速购买

    public String getCombinationPriceParam() {
        return combinationPriceParam;
    }

    public int getCouponId() {
        return couponId;
    }

    public List<ShoppingCartItemResponseModel> getGoods() {
        return goods;
    }

    public String getIsQuickBuy() {
        return isQuickBuy;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getUids() {
        return uids;
    }

    public void setCombinationPriceParam(String combinationPriceParam) {
        this.combinationPriceParam = combinationPriceParam;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setGoods(List<ShoppingCartItemResponseModel> goods) {
        this.goods = goods;
    }

    public void setIsQuickBuy(String isQuickBuy) {
        this.isQuickBuy = isQuickBuy;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
