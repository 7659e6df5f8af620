/*
 * Wraps a single pay type value as a String, exposed only through a getter.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class PayTypeRespModel extends ResponseModel{
	private String type;
	public String getType() {
		return this.type;
	}
}
