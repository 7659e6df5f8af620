/*
 * Holds the result of creating an order: order id, pay info string, cancel-order id, mail-needed
 * flag and whether points pay for it, all read through getters. isPayByPoint reads false when
 * unset.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Reason: 生成订单的返回信息
 */

public class PayOrderInfoResponseModel extends ResponseModel{

	private String orderID;
	private String payInfo;
	private String cancelOrderId;
	private String  needMail;
	private boolean isPayByPoint;//是否积分支付

	public String getCancelOrderId() {
		return this.cancelOrderId;
	}
	public String getNeedMail() {
		return this.needMail;
	}
	public String getOrderID() {
		return this.orderID;
	}
	public String getPayInfo() {
		return this.payInfo;
	}
	public boolean isPayByPoint() {
		return isPayByPoint;
	}
}
