// Stand-in for the Umeng share/login SDK (not served by any registry here): only the members the app calls.
// A sign-in service can't be reached here, so this signs in one local user, whose profile comes from a
// setting: for each key (uid, name, iconurl, expires_in, access_token) the Java system property
// "umeng.standin.<key>", else <meta-data android:name="umeng.standin.<key>"> in the app manifest, else a
// default. "umeng.standin.result" (property or meta-data) = complete (default) | error | cancel picks the
// outcome of getPlatformInfo. Whether a platform is authorised is remembered in SharedPreferences.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static final String PREFS = "umeng_socialize_standin";
    private static final String[][] DEFAULT_USER = {
            {"uid", "local-user-1"},
            {"name", "本地用户"},
            {"iconurl", ""},
            {"expires_in", "7776000"},
            {"access_token", "local-access-token"},
    };

    private static UMShareAPI instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return prefs().getBoolean(platform.name(), false);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String result = setting("result", "complete");
        mainHandler.post(() -> {
            if ("error".equals(result)) {
                listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("sign-in failed (umeng.standin.result=error)"));
            } else if ("cancel".equals(result)) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                Map<String, String> user = new HashMap<>();
                for (String[] kv : DEFAULT_USER) user.put(kv[0], setting(kv[0], kv[1]));
                prefs().edit().putBoolean(platform.name(), true).apply();
                listener.onComplete(platform, ACTION_GET_PROFILE, user);
            }
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        prefs().edit().remove(platform.name()).apply();
        if (listener == null) return;
        listener.onStart(platform);
        mainHandler.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
    }

    /** Nothing is pending outside the app, so there is no result to route. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        synchronized (UMShareAPI.class) {
            if (instance == this) instance = null;
        }
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String setting(String key, String defaultValue) {
        String name = "umeng.standin." + key;
        String value = System.getProperty(name);
        if (value != null) return value;
        try {
            ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            @SuppressWarnings("deprecation") Object v = meta == null ? null : meta.get(name);
            if (v != null) return String.valueOf(v);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return defaultValue;
    }
}
