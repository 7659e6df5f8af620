/*
 * Holds one video item's fields as received in a response: id, date-time text, user name, title,
 * status code, an image URL and a line URL. The constructor sets them all at once, and each can
 * then be read or replaced through its getter and setter. No field is checked or converted, so
 * nulls and any int status pass through unchanged.
 */
package com.solsato.educationplatform.net.resp;

public class VideoContResp {
	private int id;
	private String dateTime;
	private String userName;
	private String title;
	private int status;
	private String imageUrl;
	private String lineUrl;

	public VideoContResp(int id, String dateTime, String userName,
			String title, int status, String imageUrl,String lineUrl) {
		super();
		this.id = id;
		this.dateTime = dateTime;
		this.userName = userName;
		this.title = title;
		this.status = status;
		this.imageUrl = imageUrl;
		this.lineUrl = lineUrl;
	}

	public String getDateTime() {
		return dateTime;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getLineUrl() {
		return lineUrl;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setLineUrl(String lineUrl) {
		this.lineUrl = lineUrl;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
