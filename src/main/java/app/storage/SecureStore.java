/*
 * Reads and writes single string values in a named preference store, encrypting each value on
 * write and decrypting it on read with the key from CryptoUtils.getSecretKey. Both methods are
 * static and synchronized on the class, so a read and a write through this class never interleave.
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
public class SecureStore {
	public static synchronized String read(Context context, String storeName, String key) {
		String result = null;
		// Returns null for a null context, a blank store name or key, a missing or blank stored
		// value, or any exception thrown while reading or decrypting.
		if (context == null || StringUtils.isBlank(storeName) || StringUtils.isBlank(key)) {
			return null;
		}
		try {
			// The empty default makes a missing key fail the blank check, so decryption is
			// skipped.
			String value = PreferenceStore.getString(context, storeName, key, "");
			if (!StringUtils.isBlank(value)) {
				String secretKey = CryptoUtils.getSecretKey();
				result = CryptoUtils.decrypt(secretKey, value);
			}
		} catch (Throwable e) {
		}
		return result;
	}

	public static synchronized void write(Context context, String storeName, String key, String value) {
		// Invalid arguments and any failure during encryption or storing end the call silently
		// with nothing written.
		if (StringUtils.isBlank(storeName) || StringUtils.isBlank(key) || context == null) {
			return;
		}
		try {
			String secretKey = CryptoUtils.getSecretKey();
			String safeValue = CryptoUtils.encrypt(secretKey, value);

			Map<String, String> newData = new HashMap<>();
			newData.put(key, safeValue);
			PreferenceStore.putAll(context, storeName, newData);
		} catch (Throwable e) {
		}
	}
}
