/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: looks platforms up by name. Only the
 * platform the app names (WeChat) exists.
 */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {

    private ShareSDK() {
    }

    /** The platform with that name, or null when there is none. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        return null;
    }
}
