/*
 * Process-wide wrapper over one private SharedPreferences file. It stores strings, booleans, and
 * objects as Gson JSON strings. The first getInstance call opens the file from the LitePal
 * application context, and every write goes through apply.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.litepal.LitePalApplication;

/**
 * sp存储
 */
public class PreferenceStore {
    /**
     * Static but assigned in the constructor, so it is only set after the first getInstance call.
     */
    private static SharedPreferences preferences;
    private static PreferenceStore instance;

    private PreferenceStore(Context appContext) {
        preferences = appContext.getSharedPreferences("sxyz_save_file", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(LitePalApplication.getContext());
        }
        return instance;
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following read already sees the new value.
        editor.apply();
    }

    public String getString(String property) {
        // A missing key and a stored empty string both return "".
        return preferences.getString(property, "");
    }

    public void remove(String property) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(property);
        editor.apply();
    }

    public void putBoolean(String property, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(property, value);
        editor.apply();
    }

    public boolean getBoolean(String property, boolean defaultValue) {
        return preferences.getBoolean(property, defaultValue);
    }

    public void putObject(String key, Object obj) {
        if (obj == null) {
            // A null object removes the key, so getObject later returns null for it.
            remove(key);
        } else {
            putString(key, new Gson().toJson(obj));
        }
    }

    public <T> T getObject(String key, Class<T> classOfT) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Missing, empty or unparsable JSON all return null, and parse errors are swallowed.
        try {
            return new Gson().fromJson(json, classOfT);
        } catch (Exception e) {
            // ignored.
        }
        return null;
    }
}
