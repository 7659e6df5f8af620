/*
 * Response model holding a bar code URL and a QR code URL as strings, each exposed through a
 * getter only.
 */
package com.solsato.educationplatform.models.personcenter.network.respmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * 条形码与二维码
 */
public class CodeCertificateRespModel extends ResponseModel {

	private String barCodeUrl;
	private String qrCodeUrl;
	/**
	 * barCodeUrl 条形码url
	 */
	public String getBarCodeUrl() {
		return barCodeUrl;
	}
	/**
	 * qrCodeUrl 二维码url
	 */
	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

}
