/*
 * Describes one message in a typed message list: id, image URL, title, content, time, author and a
 * read flag.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MessageTypeItemRespModel extends ResponseModel{

	private String itemId;
	private String imgUrl;
	private String title;
	/**
	 * The read state is a String, not a boolean, and it is the only field with a setter, so a
	 * screen can mark an item read locally.
	 */
	private String isRead;
	private String content;
	private String time;
	private String author;
	public String getAuthor() {
		return this.author;
	}
	public String getContent() {
		return this.content;
	}
	public String getImgUrl() {
		return this.imgUrl;
	}
	public String getIsRead() {
		return this.isRead;
	}
	public String getItemId() {
		return this.itemId;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public void setIsRead(String value) {
		this.isRead = value;
	}
	
}
