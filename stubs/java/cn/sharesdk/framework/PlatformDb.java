/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the account data a platform keeps
 * after authorisation (openid, unionid ...). Nothing is authorised in this build, so it stays
 * empty.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new LinkedHashMap<>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    /** The stored values as JSON text. */
    public synchronized String exportData() {
        return new JSONObject(values).toString();
    }
}
