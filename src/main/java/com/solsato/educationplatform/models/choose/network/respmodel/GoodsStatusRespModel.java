/*
 * Status response for a goods item, with prompt texts, an order id and several status strings. All
 * fields are public Strings with no accessors or parsing.
 */
package com.solsato.educationplatform.models.choose.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class GoodsStatusRespModel extends ResponseModel {
    public String alertContent; // 提示内容
    public String alertTitle; // 提示标题
    public String orderId; // 订单ID
    public String buyNowStatus;
    public String addCartStatus;
    public String payStatus;
    public String toDeatailUrl;
    public String isCPB;
}
