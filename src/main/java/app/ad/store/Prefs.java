/*
 * Static wrappers over one SharedPreferences file, named by prefsName and opened in private mode.
 * Each call looks the file up again by name. Getters return the stored value or the default. Each
 * put writes one key and commits, returning commit's result.
 */
package app.ad.store;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    /**
     * Public and mutable. Changing it sends every later read and write to a different file, and
     * the old values stay behind.
     */
    public static String prefsName = "default_SharedPreferences";

    /**
     * The getters without a default use fixed defaults: false, -1, -1, -1 and null. A stored -1
     * cannot be told apart from a missing key.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning the default.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static float getFloat(Context context, String key) {
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, String key, float def) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getFloat(key, def);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int def) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long def) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        // A missing key returns def, which is null when called through the two-argument overload.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes on the calling thread before returning, and gives false if the write to
        // storage failed. The other put methods work the same way.
        return editor.commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
