/*
 * Starts the ad SDK once and guards access to its manager through a static flag. init builds a
 * config whose app id is SplashAdManager.reserveCodeId and passes it to TTAdSdk.init. getAdManager
 * throws until init has been called.
 */
package ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdSdkManager {
    private static boolean initialized;

    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(SplashAdManager.reserveCodeId)
                .useTextureView(true)
                .appName("个性签名网名分组")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdk(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String message) {
                }

                @Override
                public void success() {
                }
            });
            // Set as soon as init is requested, whatever the fail or success callback later
            // reports, so a failed init still counts as initialized and is never retried.
            initialized = true;
        }
    }

    /**
     * Precondition: init must have run first, or this throws RuntimeException instead of returning
     * the SDK manager.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        initSdk(context);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
