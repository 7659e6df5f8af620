/*
 * Holds the shopping cart contents as a list of ShoppingCartItemResponseModel items, together with
 * a studyPoint value kept as text. Both are read only through getters.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

/**
 * Reason: 购物车返回model
 */

public class ShoppingCartResponseModel extends ResponseModel {
	
	private String studyPoint;
	private List<ShoppingCartItemResponseModel> list;
	public List<ShoppingCartItemResponseModel> getList() {
		return this.list;
	}
	public String getStudyPoint() {
		return this.studyPoint;
	}

}
