/*
 * Wraps the list of MyFaceListBeanRespModel entries in the facetoface field, with an int id and
 * setters for isBuyOnly, forCache and uids.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MyFaceListRespModel extends ResponseModel {
	private String uids;
	private String isBuyOnly;
	private String forCache;
	private int id;
	private List<MyFaceListBeanRespModel> facetoface;
	public List<MyFaceListBeanRespModel> getFacetoface() {
		return this.facetoface;
	}


	/**
	 * A primitive int id that reads 0 when never assigned.
	 */
	public int getId() {
		return this.id;
	}


	public void setFacetoface(List<MyFaceListBeanRespModel> value) {
		this.facetoface = value;
	}


	public void setForCache(String value) {
		this.forCache = value;
	}


	public void setIsBuyOnly(String value) {
		this.isBuyOnly = value;
	}


	public void setUids(String value) {
		this.uids = value;
	}
}
