// Stand-in for the Pangle ad SDK (not served by any registry here): only the members the app calls.
// The stand-in never fills an ad, so nothing implements this; it is the shape the app codes against.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
