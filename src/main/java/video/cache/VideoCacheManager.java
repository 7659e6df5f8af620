/*
 * Process-wide singleton that turns http video urls into local proxy urls from a lazily built
 * ChoiceManager and relays cache progress to one listener. getProxyUrl registers the singleton
 * with the proxy for each url it rewrites. onCacheAvailable forwards progress to the listener
 * given to setListener, and release unregisters the singleton.
 */
package video.cache;

import android.content.Context;

import java.io.File;

/**
 * 此类功能：播放视频获取本地缓存地址
 */

public final class VideoCacheManager implements RequestParams {
  private ChoiceManager proxy;
  private RequestParams listener;
  private File cacheDirectory;

  private File resolveCacheDir(Context context, File cacheDir) {
    if (cacheDir == null) {
      // A null directory, or one that cannot be created, falls back to the default video-cache
      // folder, and the choice is remembered in cacheDirectory.
      cacheDir = CacheUtils.getCacheDir(context);
    } else if (!cacheDir.exists() && !cacheDir.mkdirs()) {
      cacheDir = CacheUtils.getCacheDir(context);
    }
    cacheDirectory = cacheDir;
    return cacheDir;
  }
  private static VideoCacheManager instance;

  public static synchronized VideoCacheManager getInstance() {
    if (instance == null) {
      instance = new VideoCacheManager();
    }
    return instance;
  }


  public static ChoiceManager getProxy(Context context) {
    ChoiceManager proxy = VideoCacheManager.getInstance().proxy;
    return proxy == null ? (VideoCacheManager.getInstance().proxy = VideoCacheManager.getInstance().buildProxy(context)) : proxy;
  }

  private ChoiceManager buildProxy(Context context) {
    return new ChoiceManager.Builder(context.getApplicationContext()).cacheDirectory(this.
            resolveCacheDir(context, this.cacheDirectory)).build();
  }

  public String getProxyUrl(Context context, String originalUrl) {
    // Only urls that start with "http" and do not already contain the loopback address are
    // proxied; others come back unchanged. originalUrl must be non-null.
    if (originalUrl.startsWith("http") && !originalUrl.contains("127.0.0.1")) {
      ChoiceManager proxy = getProxy(context.getApplicationContext());
      String proxyUrl = proxy.getProxyUrl(originalUrl);
      proxy.registerListener(this, originalUrl);
      return proxyUrl;
    } else {
      return originalUrl;
    }
  }

  /**
   * 取消当前的缓存监听
   */
  public void release() {
    if (proxy != null) {
      proxy.unregisterListener(this);
    }
  }

  @Override
  public void onCacheAvailable(File file, String url, int percentsAvailable) {
    RequestParams current = this.listener;
    if (current != null) {
      current.onCacheAvailable(file, url, percentsAvailable);
    }
  }

  public void setListener(RequestParams listener) {
    this.listener = listener;
  }

}
