/*
 * Tracks the app's live activities and the one in the foreground as Application lifecycle
 * callbacks. Created activities are pushed onto a static stack and removed when destroyed, which
 * is what finishAll walks. Resume sets currentActivity and pause clears it. On creation, every
 * activity except SplashActivity and MainActivity gets its status bar styled through ImmersionBar.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.tallybook.R;
import com.lantetia.tallybook.java.SplashActivity;
import com.lantetia.tallybook.ui.home.MainActivity;

import androidx.annotation.NonNull;

import java.util.Stack;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifecycle";

    /**
     * Static, so all tracker instances share it; it keeps strong references to each activity until
     * onActivityDestroyed removes them.
     */
    private static final Stack<Activity> activityStack = new Stack<>();
    /**
     * Non-null only between an activity's resume and its pause.
     */
    private Activity currentActivity = null;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String log = activity.getLocalClassName() + " was Created" + ", activity==null    ," +
                " activity.isFinishing()    " + activity.isFinishing() + ", activity.isDestroyed()    " + activity.isDestroyed();
        activityStack.add(activity);
        // The splash and main screens are left out of the status bar setup, so they keep their own
        // styling.
        if (activity instanceof SplashActivity || activity instanceof MainActivity) {

        } else {
            // fitsSystemWindows(true) keeps content below the status bar, which gets colorAccent
            // with light icons and text.
            ImmersionBar.with(activity)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorAccent) //状态栏颜色
                    .statusBarDarkFont(false)
                    .init();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String log = activity.getLocalClassName() + " was Started" + ", activity==null    ," +
                " activity.isFinishing()    " + activity.isFinishing() + ", activity.isDestroyed()    " + activity.isDestroyed();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String log = activity.getLocalClassName() + " was oResumed" + ", activity==null   ," +
                " activity.isFinishing()    " + activity.isFinishing() + ", activity.isDestroyed()    " + activity.isDestroyed();
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String log = activity.getLocalClassName() + " was Pauseed" + ", activity==null  ," +
                " activity.isFinishing()    " + activity.isFinishing() + ", activity.isDestroyed()    " + activity.isDestroyed();
        // Cleared on every pause, so getCurrentActivity returns null in the gap between one
        // activity pausing and the next resuming.
        currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String log = activity.getLocalClassName() + " was Stoped" + ", activity==null   ," +
                " activity.isFinishing()    " + activity.isFinishing() + ", activity.isDestroyed()    " + activity.isDestroyed();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, @NonNull Bundle outState) {
        String log = activity.getLocalClassName() + " was SaveInstanceState" + ", activity==null    ," +
                " activity.isFinishing()    " + activity.isFinishing() + ", activity.isDestroyed()    " + activity.isDestroyed();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String log = activity.getLocalClassName() + " was Destroyed" + ", activity==null  ," +
                " activity.isFinishing()    " + activity.isFinishing() + ", activity.isDestroyed()    " + activity.isDestroyed();
        activityStack.remove(activity);
    }

    private boolean hasActivities() {
        return activityStack.size() > 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Calls finish on each tracked activity; entries leave the stack only later, as each
     * onActivityDestroyed removes them.
     */
    public static void finishAll() {
        for (Activity aty : activityStack) {
            if (aty != null) {
                aty.finish();
            }
        }
    }
}
