/*
 * Groups one page of mail-management data: a list of MailManagerClassfyRespModel categories and a
 * list of MailManagerItemRespModel items. It also holds a category id and page number that a
 * caller sets.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class MailManagerPropertyRespModel extends ResponseModel{

	private String uids;
	private int id;
	private List<MailManagerClassfyRespModel> classifyList;
	private List<MailManagerItemRespModel> list;
	private String classifyId;
	private String pageNum;
	
	
	public List<MailManagerClassfyRespModel> getClassifyList() {
		return this.classifyList;
	}
	/**
	 * id is a primitive int, so it reads 0 when no value was ever assigned.
	 */
	public int getId() {
		return this.id;
	}
	public List<MailManagerItemRespModel> getList() {
		return this.list;
	}
	public void setClassifyId(String value) {
		this.classifyId = value;
	}
	public void setClassifyList(List<MailManagerClassfyRespModel> value) {
		this.classifyList = value;
	}
	public void setList(List<MailManagerItemRespModel> value) {
		this.list = value;
	}
	public void setPageNum(String value) {
		this.pageNum = value;
	}
	public void setUids(String value) {
		this.uids = value;
	}

}
