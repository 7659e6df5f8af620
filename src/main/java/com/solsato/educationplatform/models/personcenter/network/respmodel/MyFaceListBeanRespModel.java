/*
 * Describes one face-to-face item in the user's list: title, image, time, address, region, status
 * and study count, plus teacher flags and an item id and type.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MyFaceListBeanRespModel extends ResponseModel{
	private String uids;
	private String imgUrl;
	private String address;
	private String time;
	private String serviceId;
	/**
	 * isTeacher and isSignTeacher are Strings, so callers test them by comparing text and must
	 * allow for null.
	 */
	private String isTeacher;
	private String isSignTeacher;
	private String region;
	private String title;
	private String parents;
	/**
	 * studyNum is also text, so convert it before using it as a number.
	 */
	private String studyNum;
	private String itemId;
	private String itemType;
	private String status;
	
	
	
	public String getAddress() {
		return this.address;
	}
	public String getImgUrl() {
		return this.imgUrl;
	}
	public String getIsSignTeacher() {
		return this.isSignTeacher;
	}
	public String getIsTeacher() {
		return this.isTeacher;
	}
	public String getItemId() {
		return itemId;
	}
	public String getItemType() {
		return itemType;
	}
	public String getParents() {
		return this.parents;
	}
	public String getRegion() {
		return this.region;
	}
	public String getServiceId() {
		return this.serviceId;
	}
	public String getStatus() {
		return this.status;
	}
	public String getStudyNum() {
		return this.studyNum;
	}
	public String getTime() {
		return this.time;
	}
	public String getTitle() {
		return this.title;
	}
	public void setUids(String value) {
		this.uids = value;
	}
}
