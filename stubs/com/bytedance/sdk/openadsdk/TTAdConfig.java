// Stand-in for the Pangle ad SDK (not served by any registry here): only the members the app calls.
// Holds the init settings; the stand-in only keeps them.
package com.bytedance.sdk.openadsdk;

/**
 * No member reads the builder's values back, so the app's init choices have no effect here,
 * whereas the SDK applies them during initialization.
 */
public class TTAdConfig {
    private final Builder settings;

    private TTAdConfig(Builder b) {
        settings = b;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean allowShowPageWhenScreenLock;
        private int[] directDownloadNetworkType;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean value) {
            useTextureView = value;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean value) {
            allowShowNotify = value;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean value) {
            allowShowPageWhenScreenLock = value;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean value) {
            supportMultiProcess = value;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
