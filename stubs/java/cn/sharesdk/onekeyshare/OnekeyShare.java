/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: the share panel. It collects what
 * the app wants shared; show() would let the user pick a platform and hand over to its app.
 * ShareSDK and those apps are not part of this build, so there is no host to share to: show()
 * shares nothing and reports a cancel to the callback (no platform was picked, so the platform
 * passed is null and the customize callback is not called).
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /** Authorise through the web page rather than the platform's app. */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** No share host here: nothing is shared and the callback hears a cancel. */
    public void show(Context context) {
        Log.w("ShareSDK", "OnekeyShare.show(\"" + title + "\", " + url
                + "): no share host in this build, reported as cancelled");
        final PlatformActionListener target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onCancel(null, Platform.ACTION_SHARE);
            }
        });
    }
}
