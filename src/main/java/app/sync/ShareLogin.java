/*
 * Signs a user in through the UMeng platform-info request. On completion it stores the returned
 * profile via CloudManager.saveLogin under login type qq, whatever platform was passed.
 */
package app.sync;

import android.app.Activity;

import app.sync.cloud.CloudManager;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareLogin {
    /**
     * These key strings match the settings keys that CloudManager writes as literals, so renaming
     * one here does not change what CloudManager reads.
     */
    public static final String ACCESS_TOKEN_KEY = "login_access_token";
    public static final String EXPIRES_IN_KEY = "login_expires_in";
    public static final String UID_KEY = "login_uid";
    public static final String USER_ICON_KEY = "login_user_icon_url";
    public static final String USER_NAME_KEY = "login_user_name";
    public static final String SNS_TYPE_KEY = "login_sns_type";

    /**
     * Fetches the profile for the given platform. Success stores it and runs onSuccess only; error
     * or cancel runs onFailure only.
     */
    public static void loginWithQq(Activity activity, SHARE_MEDIA platform, Runnable onSuccess, Runnable onFailure) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // This MMKV entry is separate from the login_sns_type setting that
                // CloudManager.isLoggedIn checks; saveLogin below is what makes the user count as
                // logged in.
                MMKV.defaultMMKV().encode("snsType", "qq");
                CloudManager.getInstance().saveLogin("qq", map);
                onSuccess.run();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                onFailure.run();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                onFailure.run();
            }
        });
    }
}
