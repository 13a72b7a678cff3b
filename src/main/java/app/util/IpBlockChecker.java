/*
 * Decides whether ad placements are switched off for the device's network address. The address
 * text is fetched from a URL in the manifest meta-data, cached in preferences and also saved as a
 * cloud object; later calls reuse the cache. If the text contains any forbidden address entry,
 * each listed channel is cleared: the banner channel preference, the interstitial and full-screen
 * unit ids, or the exit ad unit id. Both list fields must be non-null before a check that has an
 * address.
 */
package app.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.leancloud.LCObject;

import com.lantetia.tallybook.app.App;

import ads.ExitHelper;
import ads.InterstitialAdManager;
import app.ad.store.Prefs;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IpBlockChecker {
    public static String forbiddenIps;
    /**
     * Comma-separated channel names; banner, chaping and exit are recognised, and other names are
     * ignored.
     */
    public static String forbiddenChannels;
    private static final String IP_INFO_KEY = "forbidden_ip_info_key";
    public static void checkForbiddenIp() {
        // 查询是否被屏蔽IP
        String addressInfo = Prefs.getString(App.Companion.getInstance(), IP_INFO_KEY);
        // The request is made only until one address has been stored.
        if (TextUtils.isEmpty(addressInfo)) {
            // The call uses a blocking execute, so this must run off the main thread. Any failure,
            // a missing meta-data key included, is printed and leaves the address empty for this
            // call.
            try {
                // Three-second limits with no retry keep a failed lookup short.
                OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .build();
                Request request = new Request.Builder()
                        .get()
                        // The lookup address is the manifest meta-data IP_LOOKUP_URL.
                        .url(App.Companion.getInstance().getPackageManager().getApplicationInfo(App.Companion.getInstance().getPackageName(),
                                PackageManager.GET_META_DATA).metaData.getString("IP_LOOKUP_URL"))
                        .build();
                Response response = mOkHttpClient.newCall(request).execute();
                // An error answer is not an address, so it is neither kept nor used.
                if (response.isSuccessful()) {
                    addressInfo = response.body().string();
                    Prefs.putString(App.Companion.getInstance(), IP_INFO_KEY, addressInfo);
                    LCObject addressData = new LCObject("IPModel");
                    addressData.put("address", addressInfo);
                    addressData.saveEventually();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(addressInfo)) {
            // Entries are comma-separated and matched as substrings of the raw response. An empty
            // entry, as from "" or ",,", forbids nothing.
            String[] forbiddenIpList = forbiddenIps.split(",");
            String[] forbiddenChannelsList = forbiddenChannels.split(",");
            for (int i = 0; i < forbiddenIpList.length; i++) {
                if (!forbiddenIpList[i].isEmpty() && addressInfo.contains(forbiddenIpList[i])) {
                    resetConfigs(forbiddenChannelsList);
                }
            }
        }
    }

    private static void resetConfigs(String[] channels) {
        // Since split always returns at least one element, this check only matters for direct
        // calls with null or an empty array.
        if (channels == null || channels.length == 0) {
            return;
        }
        for (int i = 0; i < channels.length; i++) {
            // Matching is exact and case-sensitive, so " banner" with a space after a comma is not
            // recognised.
            if (channels[i].equals("banner")) {
                Prefs.putString(App.Companion.getInstance(), "tou_banner_channel", "");
            } else if (channels[i].equals("chaping")) {
                //关闭插屏广告
                InterstitialAdManager.interactionCodeId = null;
                // One channel name clears both the interstitial and the full-screen unit ids.
                InterstitialAdManager.fullScreenCodeId = null;
            } else if (channels[i].equals("exit")) {
                ExitHelper.codeId = null;
            }
        }
    }
}
