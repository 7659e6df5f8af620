/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject: an app message from WeChat
 * carrying the app's own extra info.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
    public String filePath;
}
