/*
 * Runs a one-time migration of locally stored records, gated by a settings flag. If a QQ login is
 * authorized, it shows a confirm popup asking the user to log in again, then revokes that QQ
 * authorization asynchronously. It then blanks the stored user id and strips every record of its
 * user id, object id and sync flag. Finally it writes the list back as JSON and sets the flag.
 */
package app.init;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lantetia.tallybook.app.App;
import com.lantetia.tallybook.data.Record;
import com.lantetia.tallybook.manager.DataManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.lxj.xpopup.XPopup;

import java.util.List;
import java.util.Map;

public class LegacyDataMigrator {

    /**
     * Key for the user id in the key-value store; it is public and not final, so other code can
     * read or reassign it.
     */
    public static String UID_KEY = "keyuid";

    public static void migrateLegacyData(Activity activity) {
        String config = SettingsUtils.getString("app_migrate");
        // Only the exact value "true_version1" skips the migration; any other stored value, or
        // none, runs it again.
        if (!TextUtils.isEmpty(config) && config.equals("true_version1")) return;

        if (UMShareAPI.get(activity).isAuthorize(activity, SHARE_MEDIA.QQ)) {
            new XPopup.Builder(activity)
                    .asConfirm("提示",
                            "记账服务器数据升级，请重新登录，同步您的数据。卸载重装的用户可按照《我的》 -> 《数据升级》 中的提示操作找回.",
                            () -> { }).show();
        }

        // The revoke starts without waiting for the popup's button. The completed, failed and
        // cancelled callbacks each release the share API, whichever way the revoke ends.
        UMShareAPI.get(activity).deleteOauth(
                activity, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        if (UMShareAPI.get(activity) != null) {
                            UMShareAPI.get(activity).release();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        if (UMShareAPI.get(activity) != null) {
                            UMShareAPI.get(activity).release();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        if (UMShareAPI.get(activity) != null) {
                            UMShareAPI.get(activity).release();
                        }
                    }
                });

        App.mmkv.encode(UID_KEY, "");

        // Each record loses its cloud identity and is marked unsynchronized, so it reads as
        // local-only data; the whole list is then stored under "note" as one JSON array.
        List<Record> list = DataManager.INSTANCE.queryData();
        for (int i = 0; i < list.size(); i++) {
            Record record = list.get(i);
            record.setUID("");
            record.setObjID("");
            record.setSynchronized(false);
        }
        App.mmkv.encode("note", new Gson().toJson(list));

        clearLegacyState();

        // The flag is written last, so if an earlier step throws, the migration runs again on the
        // next call.
        SettingsUtils.putString("app_migrate", "true_version1");
    }

    private static void clearLegacyState() {
    }

}
