/*
 * Holds order-creation results: order id, seller name, actual pay amount, cancel-order id and mail
 * flag. It also carries appid, partnerid, prepayid, packageValue, noncestr, timestamp and sign
 * values.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Reason: 生成订单的返回信息
 */

public class WXPayOrderInfoResponseModel extends ResponseModel{

	private String orderID;
	/**
	 * timestamp is kept as a String rather than a numeric type.
	 */
	private String timestamp;
	private String sign;
	private String noncestr;
	private String prepayid;
	private String packageValue;
	private String appid;
	private String sellerName;
	private String partnerid;
	private String cancelOrderId;
    /**
     * actualPay is text, so parse it before any arithmetic and handle a null or non-numeric value.
     */
    private String actualPay;
	private String  needMail;
	/**
	 * Defaults to false when never assigned, so such an order reads as not paid by points.
	 */
	private boolean isPayByPoint;//是否积分支付

	public String getActualPay() {
		return actualPay;
	}

	public boolean isPayByPoint() {
		return isPayByPoint;
	}

	public String getCancelOrderId() {
		return cancelOrderId;
	}

	public String getNeedMail() {
		return this.needMail;
	}

	public String getAppid() {
		return appid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
