/*
 * Has no fields of its own, and the constructor only runs BaseRequest's no-argument constructor.
 */
package com.solsato.educationplatform.net.req;

import android.content.Context;

import com.solsato.educationplatform.net.BaseRequest;

/**
 * 获取资讯
 *
 */
public final class GetZixunRequestModel extends BaseRequest {

	public GetZixunRequestModel(Context context) {
		super();
	}

}
