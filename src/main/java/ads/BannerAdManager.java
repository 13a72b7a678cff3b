/*
 * Loads a banner express ad into a caller's RelativeLayout and shows it once it has rendered.
 * loadBannerAd sizes the request from the screen width and asks the SDK, through AdSdkManager, for
 * banner ads. It keeps the first ad in bannerAd, and bindBannerAd attaches the render listener
 * before render() is called, so the rendered view is added to the layout. A load error clears the
 * layout, and a dislike choice clears and hides it. The shared instance comes from getInstance,
 * which has no synchronization.
 */
package ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerAdManager {
    public interface BannerCallback {
        void onResult(String target, Object obj, int code);
    }

    private static BannerAdManager instance;
    /**
     * The most recently loaded banner; each successful load replaces it.
     */
    private TTNativeExpressAd bannerAd;

    public static BannerAdManager getInstance() {
        if (instance == null) instance = new BannerAdManager();
        return instance;
    }

    /**
     * Attaches the render callbacks; it has to run before render(), or the onRenderSuccess view
     * would never reach the layout.
     */
    private void bindBannerAd(TTNativeExpressAd ttNativeExpressAd, RelativeLayout layout) {
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                // Clearing first keeps only one banner in the layout when a later load renders
                // into the same container.
                layout.removeAllViews();
                layout.setVisibility(View.VISIBLE);
                layout.addView(view);//添加到视图树中

            }
        });
        if (ttNativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
    }

    public void loadBannerAd(RelativeLayout layout) {
        if (layout == null) return;

        // The layout's context is cast to Activity here and again for the dislike callback, so the
        // layout must belong to an Activity.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ((Activity) layout.getContext()).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The express view width is the screen width in dp, with 500 when that reads 0. Height
        // is fixed at 50.
        float width = mDisplayMetrics.widthPixels / mDisplayMetrics.density;
        if (width == 0) width = 500;
        // When the SDK is not ready the method returns silently and the layout keeps whatever it
        // showed.
        if (!AdSdkManager.isInitialized()) return;

        TTAdNative mTTAdNative = AdSdkManager.getAdManager().createAdNative(layout.getContext());

        // For a 1080-pixel-wide screen at density 3.0, the accepted express size is 360 x 50 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SplashAdManager.bannerCodeId)//广告位ID
                .setSupportDeepLink(true)
                .setAdCount(3)//广告数量
                .setExpressViewAcceptedSize(width, 50)
                .setImageAcceptedSize(640, 320)
                .build();
        //调用广告sdk接口拉广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                layout.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the layout untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Up to three ads are requested, but only the first is bound and shown.
                bannerAd = ads.get(0);
                //绑定
                bindBannerAd(bannerAd, layout);
                //渲染广告
                bannerAd.render();
                //设置dislike
                bannerAd.setDislikeCallback((Activity) layout.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        layout.removeAllViews();
                        layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

    }
}
