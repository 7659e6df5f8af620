/*
 * Response model carrying one isSuccess result as a String through its only getter, so callers
 * compare it as text.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class DeclareResponseModel extends ResponseModel {
	private String isSuccess;

	/**
	 * isSuccess Is success declare or not
	 */
	public String getIsSuccess() {
		return isSuccess;
	}
	
}
