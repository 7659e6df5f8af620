/*
 * Describes one Q&A list item with an image URL, title and item id, each read only, plus a
 * settable uids value.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class QandAItemRespModel extends ResponseModel {
	private String uids;	
	private String imgUrl;	
	private String title;	
	private String itemId;	
	
	public String getImgUrl() {
		return this.imgUrl;
	}
	public String getItemId() {
		return this.itemId;
	}
	public String getTitle() {
		return this.title;
	}
	public void setUids(String value) {
		this.uids = value;
	}
}
