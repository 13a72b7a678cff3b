/*
 * Shows pop-up ads for an Activity and reports outcomes through a SplashAdManager.SplashCallback.
 * showPopup checks the static configuration first: with no interaction code id, or with
 * interactionChance still -1, it reports -1024 at once. Otherwise it prefers a full-screen video
 * when fullScreenCodeId is set, and hands off to ExitAdDialog when it is not. A failed full-screen
 * load with a type other than 1 falls back to showInteraction, which loads an interaction express
 * ad, renders it and shows it after rendering succeeds. Callers must set the code ids and the
 * chance before calling showPopup.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class InterstitialAdManager {
    /**
     * Code id for interaction express ads; showPopup refuses to run while it is empty.
     */
    public static String interactionCodeId;
    public static String fullScreenCodeId;
    /**
     * -1 turns pop-ups off; any other value lets showPopup go on.
     */
    public static int interactionChance = -1;

    public static void showInteraction(Activity activity, int type, SplashAdManager.SplashCallback callback) {
        loadInteractionAd(activity, type, callback);
    }

    public static void showPopup(Activity activity, SplashAdManager.SplashCallback callback) {
        if (TextUtils.isEmpty(interactionCodeId)) {
            callback.onResult("no Code Id", "没有设置插屏id", -1024);
            return;
        }
        if (interactionChance == -1) {
            callback.onResult("关闭插屏广告", "chaping_chance == -1", -1024);
            return;
        }

        if (!TextUtils.isEmpty(fullScreenCodeId)) {
            // Passing type 0 makes a full-screen load error fall back to the interaction ad rather
            // than reporting the error.
            loadFullScreenAd(activity, fullScreenCodeId, 0, callback);
        } else {
            ExitAdDialog.showExitDialog(activity, interactionCodeId);
        }
    }

    /**
     * The callback receives 0 with "close" on dismissal, the SDK's code on a load or render
     * failure, and -1024 when no ad comes back.
     */
    private static void loadInteractionAd(Activity activity, int type, SplashAdManager.SplashCallback callback) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(interactionCodeId)//插屏广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(300, 450) //期望模板广告view的size
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();

        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onResult("toutiao_chaping", message, code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    TTNativeExpressAd ad = ads.get(0);

                    //设置广告互动监听回调
                    ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                            callback.onResult("toutiao_chaping", "close", 0);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            callback.onResult("toutiao_chaping", msg, code);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Showing only after a successful render means a render failure
                            // reaches the callback instead of displaying a blank ad.
                            ad.showInteractionExpressAd(activity);
                        }

                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }
                    });

                    ad.render();
                } else {
                    //未获取到广告
                    callback.onResult("toutiao_chaping", "未获取到广告", -1024);
                }
            }
        });
    }

    /**
     * The ad is shown from the cached callback, not the load callback. On this success path the
     * callback is never called, because the video listener's show, close, skip and complete
     * handlers report nothing.
     */
    private static void loadFullScreenAd(Activity activity, String codeId, int type, SplashAdManager.SplashCallback callback) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//全屏视频广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(450, 300) //期望模板广告view的size
                .setAdLoadType(TTAdLoadType.PRELOAD)//标注此次的广告请求用途为预加载
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Example: showPopup passes type 0, so a load error leads to showInteraction with
                // interactionCodeId. Only type 1 reports the message and code straight to the
                // callback.
                if (type == 1) callback.onResult("toutiao_chaping", message, code);
                else showInteraction(activity, type, callback);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                if (ad != null) {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });

                    // Shown against the active Activity with the GAME_GIFT_BONUS scene and no
                    // extra scene name.
                    ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }
}
