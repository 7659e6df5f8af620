/*
 * Wraps one named SharedPreferences file with chained writes. Reads go straight to the file and do
 * not see put calls that are still waiting for apply. Each put goes into one editor that the
 * wrapper keeps until apply.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file: reads go to the file, writes collect in one editor until apply().
 */
public class SpUtils {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SpUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SpUtils getInstance(Context context, String name, int mode) {
        // Each call returns a new wrapper with its own pending editor, so writes staged on one
        // instance are not applied by another instance's apply.
        return new SpUtils(context.getSharedPreferences(name, mode));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public SpUtils putString(String key, String value) {
        // Returns this so puts can be chained and ended with apply().
        edit().putString(key, value);
        return this;
    }

    public SpUtils putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public SpUtils putInt(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public SpUtils putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public void apply() {
        if (editor != null) {
            // SharedPreferences.Editor.apply writes to disk in the background. Clearing the field
            // makes the next put open a new editor; apply with nothing staged does nothing.
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
