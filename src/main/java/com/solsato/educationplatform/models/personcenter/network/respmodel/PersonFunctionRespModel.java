/*
 * Describes one entry in the personal-centre function grid: title, type, count, image and login
 * requirement. The image is given as a URL or as an int id, and the jump target as a class name or
 * a URL.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PersonFunctionRespModel extends ResponseModel{
	private String needLogin;
	private String count;
	private String type;
	private String imgUrl;
	/**
	 * imgId is a primitive int and reads 0 when not set; setImgId lets the caller supply it
	 * locally.
	 */
	private int imgId;
	public String turnClassName;// 要跳转的类名称

	private String title;
	private String turnUrl;
	public String getCount() {
		return this.count;
	}
	public int getImgId() {
		return this.imgId;
	}
	public String getImgUrl() {
		return this.imgUrl;
	}
	public String getNeedLogin() {
		return this.needLogin;
	}
	public String getTitle() {
		return this.title;
	}
	public String getTurnClassName() {
		return turnClassName;
	}
	public String getTurnUrl() {
		return turnUrl;
	}
	public String getType() {
		return this.type;
	}
	public void setCount(String value) {
		this.count = value;
	}
	public void setImgId(int value) {
		this.imgId = value;
	}
	public void setTitle(String value) {
		this.title = value;
	}
	public void setType(String value) {
		this.type = value;
	}
}
