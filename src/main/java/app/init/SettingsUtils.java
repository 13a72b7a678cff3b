package app.init;

import com.tencent.mmkv.MMKV;

/**
 * String settings (login state and one-time markers), kept in the default MMKV store.
 */
public class SettingsUtils {

    /** The stored text, or null when the key was never written. */
    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    /** A null value is stored as empty text. */
    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value == null ? "" : value);
    }
}
