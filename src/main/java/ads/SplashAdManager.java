/*
 * Loads a splash ad into a container and reports its outcome through a SplashCallback. showSplash
 * resets state and stores the callback, container and context. It loads only when the
 * "tou_channel" preference is non-empty, and otherwise reports "noAd". loadSplash asks the SDK for
 * a splash with a 2000 ms timeout, puts the splash view in the container, and maps error, timeout,
 * click, skip and time-over events to callback results, all with code -1024. The shared state
 * field holds the last event, and the error, timeout, click and skip handlers return early while
 * it is TIMEOUT.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.ad.store.Prefs;

public class SplashAdManager {
    public static boolean enabled = true;
    public static String splashCodeId;
    /**
     * Read by BannerAdManager when it builds its banner ad slot.
     */
    public static String bannerCodeId;
    public static String reserveCodeId;

    private Context context;
    /**
     * Reset to NONE by each showSplash call and updated by the SDK handlers as events arrive.
     */
    private SplashState state = SplashState.NONE;
    private ViewGroup container;
    private SplashCallback listener;

    private static SplashAdManager instance;


    public interface SplashCallback {
        void onResult(String target, Object obj, int code);
    }

    public enum SplashState {
        TIMEOUT,
        SHOW,
        CLICK,
        ERROR,
        CLOSE,
        NONE
    }

    public static SplashAdManager getInstance() {
        if (instance == null) instance = new SplashAdManager();
        return instance;
    }


    private void loadSplash(int depth) {
        // Relies on showSplash having set listener and context first; the listener is called here
        // without a null check, so showSplash needs a non-null callback.
        if (TextUtils.isEmpty(splashCodeId) || !AdSdkManager.isInitialized()) {
            listener.onResult("touSplash", "no spalsh id", -1024);
            return;
        }
        TTAdNative ttAdNative = AdSdkManager.getAdManager().createAdNative(context);

        // The request below waits up to 2000 ms before onTimeout fires.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashCodeId)//广告ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1536)//设置图片宽度、高度
                .build();

        //加载开屏广告
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                // While state is TIMEOUT, late SDK events are ignored, so the caller hears no
                // further outcome.
                if (state == SplashState.TIMEOUT) {
                    return;
                }
                if (listener != null) {
                    state = SplashState.ERROR;
                    listener.onResult("touSplash", "onNoAD code = " + code, -1024);
                }
            }


            @MainThread
            @Override
            public void onSplashAdLoad(final TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View splashView = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                container.removeAllViews();
                // The removeAllViews just before this leaves the splash view as the container's
                // only child.
                container.addView(splashView);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (state == SplashState.TIMEOUT) {
                            return;
                        }
                        if (listener != null) {
                            state = SplashState.CLICK;
                            listener.onResult("touSplash", "click", -1024);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Stores the show time, in epoch milliseconds, as a string under
                        // "last_ad_time".
                        Prefs.putString(view.getContext(), "last_ad_time", "" + System.currentTimeMillis());
                        state = SplashState.SHOW;
                    }

                    @Override
                    public void onAdSkip() {
                        if (state == SplashState.TIMEOUT) {
                            return;
                        }
                        if (listener != null) {
                            state = SplashState.CLOSE;
                            listener.onResult("touSplash", "closed", -1024);
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // When the display time runs out, the result is the same as a skip: state
                        // CLOSE and a "closed" result.
                        onAdSkip();
                    }
                });
            }


            @MainThread
            @Override
            public void onTimeout() {
                if (state == SplashState.TIMEOUT) {
                    return;
                }
                if (listener != null) {
                    // A timeout sets state ERROR rather than TIMEOUT, so the TIMEOUT guards in the
                    // other handlers still let later events through.
                    state = SplashState.ERROR;
                    listener.onResult("touSplash", "onNoAD", -1024);
                }
            }
        }, 2000);

    }

    public void showSplash(ViewGroup container, SplashCallback callback) {
        state = SplashState.NONE;
        listener = callback;
        this.container = container;
        context = container.getContext();
        // only channels configured for ads load the splash
        if (!TextUtils.isEmpty(Prefs.getString(container.getContext(), "tou_channel", ""))) {
            loadSplash(0);
        } else {
            SplashCallback current = listener;
            if (current != null) {
                current.onResult("noAd", "noAd", -1024);
            }
        }
    }
}
