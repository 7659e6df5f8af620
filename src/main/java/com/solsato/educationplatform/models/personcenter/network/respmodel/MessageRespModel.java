/*
 * Wraps a list of MessageItemRespModel entries with an int id. The list getter returns the stored
 * reference, so changes made through it show up in this model.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MessageRespModel extends ResponseModel{
	private String uids;
	private int id;
	private List<MessageItemRespModel> list;
	public int getId() {
		return this.id;
	}
	public List<MessageItemRespModel> getList() {
		return this.list;
	}
	public void setList(List<MessageItemRespModel> value) {
		this.list = value;
	}
	public void setUids(String value) {
		this.uids = value;
	}
}
