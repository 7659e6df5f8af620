/*
 * Helpers for the video cache: classifying a url as HLS (1), DASH (2) or other (0) by its
 * lowercased suffix, and naming the cache folder.
 */
package video.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    /**
     * m3u8视频模式/hls模式
     */
    static final int M3U8_TYPE = 1;

    /**
     * mpd视频模式/dash模式
     */
    static final int MPD_TYPE = 2;

    /**
     * 判断视频格式
     */
    public static int getMediaType(String url) {
        String lowercaseUrl = normalizeUrl(url);
        if (lowercaseUrl.endsWith(".m3u8")) {
            return M3U8_TYPE;
        } else {
            return lowercaseUrl.endsWith(".mpd") ? MPD_TYPE : 0;
        }
    }

    public static String normalizeUrl(String url) {
        // Null becomes the empty string, so getMediaType returns 0 for it rather than throwing.
        return url == null ? "" : url.toLowerCase(Locale.US);
    }

    /**
     * 获取缓存文件夹
     */
    public static File getCacheDir(Context context) {
        return new File(context.getExternalCacheDir(), "video-cache");
    }
}
