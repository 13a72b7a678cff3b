// Stand-in for the hjq Toast library (not served by any registry here): only the members the app calls.
// Shows a real android.widget.Toast on the main thread; a new toast replaces the one still showing.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Handler mainHandler;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(int resId) {
        checkInit();
        show(application.getResources().getText(resId));
    }

    public static void show(CharSequence text) {
        checkInit();
        if (text == null || text.length() == 0) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            mainHandler.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (current != null) current.cancel();
        current = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        current.show();
    }

    private static void checkInit() {
        if (application == null) {
            throw new IllegalStateException("ToastUtils has not been initialized: call ToastUtils.init(application)");
        }
    }
}
