/*
 * Wraps one private preferences file named config. Writes pick the editor method from the value's
 * runtime type and commit with apply; reads go through getAll, so the boxed stored type comes back
 * unchanged. Most methods use ProApplication's context, but getString takes the caller's.
 */
package cn.zalleren.pack.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cn.zalleren.pack.ProApplication;

/**
 * SharedPreferences of the app. get returns the value boxed as it was stored, so callers cast it
 * back to the type they put; putting null removes the key.
 */
public class SpUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp(ProApplication.getmContext()).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, so a later get returns a String, not
            // the original object.
            editor.putString(key, value.toString());
        }
        // apply writes to disk asynchronously, but the new values are visible to get at once.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        Object value = sp(ProApplication.getmContext()).getAll().get(key);
        // The default's type is not checked: a key stored as an Integer and read with default 0L
        // still returns the Integer.
        return value == null ? defaultValue : value;
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /** Stores an object as its JSON. */
    public static void setObject(String key, Object value) {
        put(key, value == null ? null : new Gson().toJson(value));
    }

    public static void clear() {
        sp(ProApplication.getmContext()).edit().clear().apply();
    }
}
