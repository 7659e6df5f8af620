/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: one share/login target (e.g. WeChat).
 * ShareSDK and the apps it hands over to are not part of this build, so there is no host to
 * authorise with: authorize() reports a cancel to the PlatformActionListener. The platform keeps
 * its (empty) account data in a PlatformDb, as the SDK does.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    /** The action codes handed to PlatformActionListener. */
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /** The platform's name, e.g. "Wechat". */
    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Would hand over to the platform's app to log in; no such host here, so it is cancelled. */
    public void authorize() {
        Log.w("ShareSDK", getName() + ".authorize(): no platform host in this build, reported as cancelled");
        reportCancel(listener, ACTION_AUTHORIZING);
    }

    /** Calls onCancel on the main thread, as the SDK calls back once its screen closes. */
    void reportCancel(final PlatformActionListener target, final int action) {
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onCancel(Platform.this, action);
            }
        });
    }

    /** What is shared to this platform; OnekeyShare lets the app adjust it per platform. */
    public static class ShareParams {
        private int shareType;
        private String imageUrl;
        private String imagePath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
