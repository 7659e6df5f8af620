/*
 * Wraps a list of QandAItemRespModel entries with an int id and setters for list, forCache and
 * uids. The list getter returns the stored reference, not a copy.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class QandAManageRespModel extends ResponseModel {
	private String uids;
	private String forCache;
	private int id;
	private List<QandAItemRespModel> list;
	
	
	public int getId() {
		return this.id;
	}
	public List<QandAItemRespModel> getList() {
		return this.list;
	}
	public void setForCache(String value) {
		this.forCache = value;
	}
	public void setList(List<QandAItemRespModel> value) {
		this.list = value;
	}
	public void setUids(String value) {
		this.uids = value;
	}

}
