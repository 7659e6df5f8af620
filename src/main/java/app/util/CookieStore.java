/*
 * Keeps cookies in the WebView CookieManager and also records them in PreferenceStore so they can
 * be put back later. setCookie writes one name=value pair for a fixed site domain and can add it
 * to the "cookie_key" map. saveWebCookie and syncWebCookie store and replay whole cookie strings
 * per URL under a second key. clearAll wipes the CookieManager and both maps. The instance is
 * created lazily on first getInstance call.
 */
package app.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 缓存Cookie工具类
 */

public class CookieStore {
    private final String webCookieKey = "web_cookie_key";
    private static CookieStore instance;

    private Map<String, String> getCookieMap() {
        // A missing map gives a new empty HashMap, so setCookie can put into it and save without a
        // null check.
        Map<String, String> cookieMap = PreferenceStore.getInstance().getObject("cookie_key", Map.class);
        if (cookieMap == null) {
            return new HashMap<>();
        }
        return cookieMap;
    }

    public static CookieStore getInstance() {
        if (null == instance) {
            instance = new CookieStore();
        }
        return instance;
    }

    public String getCookie(String key) {
        return CookieManager.getInstance().getCookie(key);
    }

    public void clearAll() {
        // Null callbacks mean the removals run without reporting back; flush then writes the empty
        // state out.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().removeSessionCookies(null);
        CookieManager.getInstance().flush();
        PreferenceStore.getInstance().remove("cookie_key");
        PreferenceStore.getInstance().remove(webCookieKey);
    }

    public void setCookie(String key, String value, boolean persist) {
        // When persist is set, the raw unencoded value is kept in the persisted map.
        if (persist) {
            Map<String, String> cookieMap = getCookieMap();
            cookieMap.put(key, value);
            saveCookies(cookieMap);
        }
        try {
            // Encoding turns characters such as spaces and semicolons into escapes so they cannot
            // break the name=value syntax; for example "a b" becomes "a+b".
            value = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        CookieManager.getInstance().setCookie(".edu-platform.example", key + "=" + value);
        CookieManager.getInstance().flush();
    }

    // 持久化网页的Cookie
    public void saveWebCookie(String url, String cookie) {
        Map<String, String> cookieMap = PreferenceStore.getInstance().getObject(webCookieKey, Map.class);
        if (cookieMap == null) {
            cookieMap = new HashMap<>();
        }
        cookieMap.put(url, cookie);
        PreferenceStore.getInstance().putObject(webCookieKey, cookieMap);
    }

    // 同步网页的Cookie
    public void syncWebCookie(String url) {
        Map<String, String> cookieMap = PreferenceStore.getInstance().getObject(webCookieKey, Map.class);
        // Nothing is restored when no map exists or no cookie was saved for this exact URL string;
        // lookups use the full URL, not the host.
        if (cookieMap == null)
            return;
        String cookie = cookieMap.get(url);
        if (TextUtils.isEmpty(cookie))
            return;
        CookieManager.getInstance().setCookie(url, cookie);
        CookieManager.getInstance().flush();
    }

    private void saveCookies(Map<String, String> cookieMap) {
        PreferenceStore.getInstance().putObject("cookie_key", cookieMap);
    }
}
