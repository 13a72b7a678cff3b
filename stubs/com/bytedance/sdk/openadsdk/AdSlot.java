// Stand-in for the Pangle ad SDK (not served by any registry here): only the members the app calls.
// An ad request's settings.
package com.bytedance.sdk.openadsdk;

/**
 * Keeps the builder but exposes none of its values, so request settings change nothing here; the
 * SDK applies them to each ad load.
 */
public class AdSlot {
    private final Builder settings;

    private AdSlot(Builder b) {
        settings = b;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private boolean supportDeepLink;
        private float expressWidth, expressHeight;
        private int imageWidth, imageHeight;
        private TTAdLoadType loadType;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean value) {
            supportDeepLink = value;
            return this;
        }

        public Builder setAdCount(int count) {
            adCount = count;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            loadType = type;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
