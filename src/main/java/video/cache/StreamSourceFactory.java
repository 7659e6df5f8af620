/*
 * Builds the source and disk cache pair for a url, choosing the source class from the url's media
 * type; the cache file and diskUsage come from config.
 */
package video.cache;

import filecache.CacheSink;

/**
 * 创建 StreamSource 工厂方法
 */

public class StreamSourceFactory {

  public static ParamsBundle createStreamSource(String url, ConfigFileHelper config) throws CacheException {

    LoginRequester.checkNotNull(url);
    LoginRequester.checkNotNull(config);

    int mediaType = CacheUtils.getMediaType(url);
    switch (mediaType) {
      // A .m3u8 url gets an HlsSource inside a FileStore. Type 0, a url with neither suffix, gets
      // a DashSource inside a ParamsBundle, and any other type throws.
      case CacheUtils.M3U8_TYPE:
        HlsSource hlsSource = new HlsSource(url, config.sourceInfoStorage, config.headerInjector);
        CacheSink hlsCache = new CacheSink(config.generateCacheFile(url), config.diskUsage);
        return new FileStore(hlsSource, hlsCache);

      case 0:
        DashSource dashSource = new DashSource(url, config.sourceInfoStorage, config.headerInjector);
        CacheSink dashCache = new CacheSink(config.generateCacheFile(url), config.diskUsage);
        return new ParamsBundle(dashSource, dashCache);

      default:
        throw new CacheException("Unsupported media type: " + mediaType);
    }
  }

}
