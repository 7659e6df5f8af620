/*
 * Carries personal-centre counts for orders, cart, messages and topics as Strings with getters and
 * setters; the order and cart counts are also public fields.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class GoodCountResModel extends ResponseModel {
	/**
	 * Counts are kept as text, so callers must parse them before arithmetic and cope with null or
	 * non-numeric values.
	 */
	public String orderCount; // 订单数
	public String shoppingCarCount; // 购物车数
	private String msgCount;
	private String topicCount; // 我的话题数
	
	public String getMsgCount() {
		return msgCount;
	}
	public String getOrderCount() {
		return orderCount;
	}
	public String getShoppingCarCount() {
		return shoppingCarCount;
	}
	public String getTopicCount() {
		return topicCount;
	}
	public void setMsgCount(String msgCount) {
		this.msgCount = msgCount;
	}
	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}
	public void setShoppingCarCount(String shoppingCarCount) {
		this.shoppingCarCount = shoppingCarCount;
	}
	public void setTopicCount(String topicCount) {
		this.topicCount = topicCount;
	}
}
