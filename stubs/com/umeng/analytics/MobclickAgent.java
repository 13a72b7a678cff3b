// Stand-in for Umeng analytics' MobclickAgent (the served com.umeng.umsdk:common fails bytecode verification
// under Robolectric, and analytics is a service that can't be reached here): a plain stand-in that lets the
// app's page callbacks run and reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
