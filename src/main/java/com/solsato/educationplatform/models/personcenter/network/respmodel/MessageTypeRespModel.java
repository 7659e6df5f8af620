/*
 * Holds a page of MessageTypeItemRespModel messages, with setters for type, pageNum and uids that
 * the caller fills in.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MessageTypeRespModel extends ResponseModel {

	private String uids;
	private String type;
	private int id;
	private String pageNum;
	private List<MessageTypeItemRespModel> messageList;
	/**
	 * id is a primitive int, so it is 0 unless assigned.
	 */
	public int getId() {
		return this.id;
	}
	public List<MessageTypeItemRespModel> getMessageList() {
		return this.messageList;
	}
	public void setMessageList(List<MessageTypeItemRespModel> value) {
		this.messageList = value;
	}

	public void setPageNum(String value) {
		this.pageNum = value;
	}
	public void setType(String value) {
		this.type = value;
	}
	public void setUids(String value) {
		this.uids = value;
	}
}
