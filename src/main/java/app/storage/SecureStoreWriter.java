/*
 * Encrypts one value with the key from CryptoUtils.getSecretKey and stores it under the given key
 * in the named preference store, using the same steps as SecureStore.write. A blank store name or
 * key, or a null context, writes nothing, and any exception is caught, so callers get no signal of
 * failure.
 */
package app.storage;

import android.content.Context;

import crypto.CryptoUtils;

import app.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 安全存储，基于PreferenceStore，加密存储最终值。保护存储的值安全。
 *
 */

public final class SecureStoreWriter {

    public synchronized static void save(Context context, String storeName, String key, String value) {
        if (StringUtils.isBlank(storeName) || StringUtils.isBlank(key) || context == null) {
            return;
        }
        try {
            String secretKey = CryptoUtils.getSecretKey();
            String safeValue = CryptoUtils.encrypt(secretKey, value);

            Map<String, String> newData = new HashMap<>();
            newData.put(key, safeValue);
            PreferenceStore.putAll(context, storeName, newData);
        } catch (Throwable th) {
        }
    }
}
