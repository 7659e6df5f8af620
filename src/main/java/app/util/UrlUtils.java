/*
 * String helpers for URLs: reading query parameters into a map, putting an https scheme on
 * scheme-less links, and adding tab, token and app flags to a page URL while keeping its fragment.
 */
package app.util;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    /**
     * parse querys
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            URL urlTxt = new URL(url);
            String query = urlTxt.getQuery();
            // A URL with no query, or a malformed URL caught below, gives an empty map.
            if (query == null) {
                return map;
            }
            String[] pairs = query.split("[&]");
            for (String pair : pairs) {                     //key,value
                // Splits each pair at "=". For example, "a=1" maps a to 1, a bare "flag" maps to
                // "", empty pieces from "&&" are skipped, and a repeated key keeps its last value.
                // Values are not percent-decoded.
                String[] param = pair.split("[=]");
                if (param.length > 1) {
                    map.put(param[0], param[1]);
                }else if(!param[0].equals(""))
                {
                    map.put(param[0], "");
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static String ensureHttps(String url) {
        if (url.startsWith("http")) {
            return url;
        }
        return "https:" + url;
    }

    public static String appendTabParams(String sourceUrl, String isTab) {
        String base = sourceUrl;
        String params = "";
        // The fragment is split off only when "#" is not the first character, and it is appended
        // again at the end.
        if (sourceUrl.indexOf("#") > 0) {
            String[] split = sourceUrl.split("#");
            base = split[0];
            params = split.length > 1 ? split[1] : "";
        }
        String url;
        if (base.contains("?")) { //检查是否有？号
            String[] queryParts = base.split("\\?");
            // If nothing follows the "?", isTab is added directly, so "p?" becomes "p?isTab=1";
            // otherwise it is joined with "&".
            if(queryParts.length < 2 || queryParts[1].length() == 0)
            {
                url = base + "isTab=" + isTab;
            }
            else
            {
                url = base + "&isTab=" + isTab;
            }
            url += "&token=" + AccountHelper.getToken();
            if (!url.contains("isApp=1")) {
                url += "&isApp=1";
            }
        } else {
            url = base + "?isTab=" + isTab + "&token=" + AccountHelper.getToken();
            if (!url.contains("isApp=1")) {
                url += "&isApp=1";
            }
        }
        if (!TextUtils.isEmpty(params)) {
            url += "#" + params;
        }
        return url;
    }
}
