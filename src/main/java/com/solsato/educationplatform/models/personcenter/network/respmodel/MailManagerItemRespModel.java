/*
 * Describes one mailed item tied to an order: its title, goods type, mail id and delivery state,
 * with the state given both as text and as an id. All six fields are private and read through
 * getters.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MailManagerItemRespModel extends ResponseModel {
	private String orderId;
	private String title;
	private String mailState;
	private String mailStateId;
	private String goodsType;
	private String mailId;
	public String getGoodsType() {
		return this.goodsType;
	}
	public String getMailId() {
		return this.mailId;
	}
	public String getMailState() {
		return this.mailState;
	}
	public String getMailStateId() {
		return this.mailStateId;
	}
	public String getOrderId() {
		return this.orderId;
	}
	public String getTitle() {
		return this.title;
	}
}
