/*
 * Holds order-creation results like PayOrderInfoResponseModel, but with tn and msg fields in place
 * of payInfo. isPayByPoint reads false when unset.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Reason: 生成订单的返回信息
 */

public class UPPayOrderInfoResponseModel extends ResponseModel{

	private String orderID;
	private String cancelOrderId;
	private String  needMail;
	private String tn;
	private String msg;
	private boolean isPayByPoint;//是否积分支付

	public boolean isPayByPoint() {
		return isPayByPoint;
	}

	public String getCancelOrderId() {
		return cancelOrderId;
	}
	public String getMsg() {
		return this.msg;
	}
	public String getNeedMail() {
		return this.needMail;
	}
	public String getOrderID() {
		return this.orderID;
	}
	public String getTn() {
		return this.tn;
	}

}
