/*
 * Holds five request parameters for a course list on top of BaseRequestModel. Each has a plain
 * getter and setter with no checks. Every value, page numbers included, is a String and stays null
 * until it is set.
 */
package com.solsato.educationplatform.models.choose.network.reqmodel;

import com.solsato.educationplatform.bases.network.reqmodel.BaseRequestModel;

public final class CourseListReqModel extends BaseRequestModel {

	private String currentPage;

	private String itemId;
	private String pageNum;
	private String typeValue;
	/**
	 * Kept as one String exactly as given. Nothing here splits or joins it.
	 */
	private String uids;

	public final String getCurrentPage() {
		return this.currentPage;
	}

	public final String getItemId() {
		return this.itemId;
	}

	public final String getPageNum() {
		return this.pageNum;
	}

	public final String getTypeValue() {
		return this.typeValue;
	}

	public final String getUids() {
		return this.uids;
	}

	public final void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public final void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public final void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public final void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}

	public final void setUids(String uids) {
		this.uids = uids;
	}
}
