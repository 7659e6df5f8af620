/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage: a message WeChat hands to the
 * app (see WechatHandlerActivity), with its media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** What a message carries; WXAppExtendObject is the one the app reads. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public IMediaObject mediaObject;
}
