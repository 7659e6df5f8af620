/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity, the base of the app's
 * wxapi.WXEntryActivity: a plain Activity that WeChat starts with a request. It reads the request
 * from the intent with the WeChat OpenSDK's own bundle format, hands "get message" and
 * "show message" requests to the two methods the app overrides, and closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

public class WechatHandlerActivity extends Activity {

    /** The OpenSDK's key for the command type in a request bundle. */
    private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            int command = extras.getInt(KEY_COMMAND_TYPE, ConstantsAPI.COMMAND_UNKNOWN);
            if (command == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
                onGetMessageFromWXReq(new WXMediaMessage());
            } else if (command == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                ShowMessageFromWX.Req req = new ShowMessageFromWX.Req(extras);
                onShowMessageFromWXReq(toMessage(req.message));
            }
        }
        finish();
    }

    /** WeChat asks the app for a message to send; the app's subclass decides. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows the app a message (e.g. an app message opened from a chat). */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    private static WXMediaMessage toMessage(com.tencent.mm.opensdk.modelmsg.WXMediaMessage source) {
        if (source == null) {
            return null;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.title = source.title;
        message.description = source.description;
        if (source.mediaObject instanceof com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) {
            com.tencent.mm.opensdk.modelmsg.WXAppExtendObject ext =
                    (com.tencent.mm.opensdk.modelmsg.WXAppExtendObject) source.mediaObject;
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = ext.extInfo;
            object.filePath = ext.filePath;
            message.mediaObject = object;
        }
        return message;
    }
}
