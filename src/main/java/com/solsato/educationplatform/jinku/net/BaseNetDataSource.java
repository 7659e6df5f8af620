package com.solsato.educationplatform.jinku.net;

import android.content.Context;

/**
 * 网络请求，接口
 */
public interface BaseNetDataSource {

    /**
     * 积分加成
     */
    void addScore(Context context,String goods_id,BaseCallBack callBack);

    /**
     * 取消订单
     */
    void cancelJinkuOrder(Context context,String order_sn,String reason,BaseCallBack callBack);

    /**
     * 支付订单
     */
    void doPay(Context context,String order_sn,String total_fee,String order_type,String pay_type,String openid,BaseCallBack callBack);

    /**
     * 获取订单详情
     */
    void getOrderDetail(Context context,String orderSn,BaseCallBack callBack);

    /**
     * 获取订单支付信息
     */
    void getOrderPay(Context context,String orderSn,String totalFee,String orderType,BaseCallBack callBack);

    /**
     * 获取token
     */
    void getToken(Context context,String uids,BaseCallBack callBack);

    /**
     * 获取未支付订单列表
     */
    void getUnpayOrderList(Context context,int page,BaseCallBack callBack);
}
