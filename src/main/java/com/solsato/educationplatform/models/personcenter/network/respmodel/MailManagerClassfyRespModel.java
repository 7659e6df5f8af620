/*
 * Holds one mail category as an id and a display name, both read only through getters because the
 * class has no setters.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class MailManagerClassfyRespModel extends ResponseModel{
	private String classifyId;
	private String classifyName;
	public String getClassifyId() {
		return this.classifyId;
	}
	public String getClassifyName() {
		return this.classifyName;
	}
}
