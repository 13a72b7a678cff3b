// Stand-in for the Pangle ad SDK (not served by any registry here): only the members the app calls.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
