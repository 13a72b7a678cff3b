/*
 * Handles a back press with one of two flows. When codeId is empty or interstitialChance is -1, a
 * second press within 2 seconds exits and a first press only shows a toast. Otherwise a
 * non-cancelable dialog asks the user to confirm, with an express ad loaded into it. The confirm
 * button starts disabled for enableDelay ms, and a delayed task on App turns it back on. A
 * successful render stores the current day under "last_exit_time" in Prefs.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lantetia.tallybook.R;
import com.lantetia.tallybook.app.App;

import app.ad.store.Prefs;
import app.ad.store.ToastUtil;
import app.util.AppInfo;
import app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExitHelper {


    /**
     * Exit ad code id. A null or empty value turns the ad dialog off and selects the two-press
     * exit.
     */
    public static String codeId;

    /**
     * -1 (the default) turns the ad dialog off. No other value is checked here.
     */
    public static int interstitialChance = -1;
    /**
     * Milliseconds that confirm stays disabled. At 0 or below it starts enabled, though the
     * delayed re-enable still runs.
     */
    public static int enableDelay = 1000;

    /**
     * Day-level pattern, so "last_exit_time" records the date only, with no time of day.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static SimpleDateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Time of the last press that showed the toast. It starts at 0, so the very first press always
     * shows the toast.
     */
    private static long lastBackTime;

    /**
     * radii takes eight values, an x/y pair per corner in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    public static GradientDrawable roundedBackground(int color, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(radii);
        return gradientDrawable;
    }


    public static void handleBackPress(Activity context, Runnable exitCurrent) {
        // Without an exit ad configured, fall back to "press back twice to exit"
        if (TextUtils.isEmpty(codeId) || ExitHelper.interstitialChance == -1) {
            // Example: a press at t shows the toast and stores t. A press at t+1500 gives 1500,
            // not over 2000, so it exits. A press at t+2500 would show the toast again and restart
            // the window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                ToastUtil.show("再按一次返回桌面");
                lastBackTime = System.currentTimeMillis();
            } else {
                exitCurrent.run();
            }
            return;
        }
        int radius = ScreenUtils.dpToPx(10);
        Dialog exit = new Dialog(context, R.style.FullHeightDialog);
        exit.setCanceledOnTouchOutside(false);
        // Not cancelable by back or by outside touch, so only the cancel or confirm buttons close
        // it.
        exit.setCancelable(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_exit_app, null);
        exit.setContentView(contentView);

        TextView text1 = contentView.findViewById(R.id.text1);
        // {r,r,r,r,0,0,0,0}: only the two top corners are rounded.
        text1.setBackground(roundedBackground(0xfff1f1f1, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}));
        TextView cancel = contentView.findViewById(R.id.cancel);
        // Only the bottom-left pair is nonzero, so cancel rounds its bottom-left corner.
        cancel.setBackground(roundedBackground(0xfff1f1f1, new float[]{0, 0, 0, 0, 0, 0, radius, radius}));
        TextView confirm = contentView.findViewById(R.id.confirm);
        // Only the bottom-right pair is nonzero, so confirm rounds its bottom-right corner.
        confirm.setBackground(roundedBackground(0xfff1f1f1, new float[]{0, 0, 0, 0, radius, radius, 0, 0}));

        RelativeLayout adContainer = contentView.findViewById(R.id.ad2);

        if (enableDelay > 0) {
            confirm.setEnabled(false);
        }
        App.Companion.getInstance().runDelayed(() -> confirm.setEnabled(true), enableDelay);
        cancel.setOnClickListener(v -> {
            exit.dismiss();
        });
        confirm.setOnClickListener(v -> {
            exit.dismiss();
            exitCurrent.run();
        });

        // The callback fires only from checkAndLoadAd's early returns, or from a load error when
        // reportError is 1. handleBackPress has already ruled out both early returns, and
        // reportError is 0 here, so the delayed task is what re-enables confirm.
        checkAndLoadAd(adContainer, new SplashAdManager.SplashCallback() {
            @Override
            public void onResult(String from, Object msg, int code) {
                confirm.setEnabled(true);
            }
        });


        WindowManager.LayoutParams params = exit.getWindow().getAttributes();
        params.width = AppInfo.screenWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        exit.onWindowAttributesChanged(params);
        // The dialog is shown through runOnUiThread on the passed Activity.
        context.runOnUiThread(
                () -> exit.show()
        );

    }


    /**
     * Either disabled case reports code -1024 through the callback and skips the load.
     */
    private static void checkAndLoadAd(RelativeLayout container, SplashAdManager.SplashCallback splashCallback) {
        if (TextUtils.isEmpty(codeId)) {
            splashCallback.onResult("no Code Id", "没有设置退出id", -1024);
            return;
        }

        if (interstitialChance == -1) {
            splashCallback.onResult("关闭退出广告", "chaping_chance == -1", -1024);
            return;
        }

        // Passing 0 means load errors are not reported to the callback.
        loadAd(container, 0, splashCallback);
    }


    private static void loadAd(RelativeLayout container, int reportError, SplashAdManager.SplashCallback callback) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(container.getContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (reportError == 1) {
                    callback.onResult("toutiao_exit_ad", message, code);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    TTNativeExpressAd ad = ads.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Written on each successful render, so it holds the day of the latest
                            // shown exit ad.
                            Prefs.putString(App.Companion.getInstance(), "last_exit_time", dateFormat.format(new Date()));
                            container.removeAllViews();
                            container.setVisibility(View.VISIBLE);
                            container.addView(view);
                        }
                    });
                    // The cast requires the container's context to be an Activity, or it throws
                    // ClassCastException.
                    ad.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Choosing a dislike reason removes and hides only the ad. The exit
                            // dialog stays open.
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                    ad.render();
                }
            }
        });
    }

}
