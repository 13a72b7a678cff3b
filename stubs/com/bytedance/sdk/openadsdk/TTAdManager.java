// Stand-in for the Pangle ad SDK (not served by any registry here): only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {
    /** Code and message of the "no ad" answer every load gets. */
    static final int NO_FILL_CODE = 20001;
    static final String NO_FILL_MESSAGE = "no ad fill (ad service stand-in)";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }

    /** Answers every request with no fill, through the listener's onError, on the main thread. */
    private static class NoFillAdNative implements TTAdNative {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
            main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            main.post(() -> listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE));
        }
    }
}
