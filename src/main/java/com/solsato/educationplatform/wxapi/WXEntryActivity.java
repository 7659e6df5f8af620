/*
 * Receives callbacks from WeChat through the ShareSDK handler base class. A non-null request from
 * WeChat opens this app's launch screen, and a shown message carrying an app-extend object
 * displays its extended info as a short toast.
 */
package com.solsato.educationplatform.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 *微信回调类
 */
public class WXEntryActivity extends WechatHandlerActivity {
	/**
	 * 处理微信发来的请求
	 * 
	 * @param request 来自微信的请求
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage request) {
		// 打开本应用的启动页
		if (request != null) {
			Intent intent = this
					.getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			startActivity(intent);
		}
	}

	/**
	 * 处理微信向第三方应用发起的消息
	 * 
	 * @param result 来自微信的消息
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage result) {
		if (result != null) {
			// Messages with any other media object type are ignored.
			if (result.mediaObject instanceof WXAppExtendObject) {
				WXAppExtendObject ext = (WXAppExtendObject) result.mediaObject;
				Toast.makeText(this, ext.extInfo, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
