/*
 * Startup screen that gates the app on a privacy agreement, loads app and device info, fetches a
 * per-version remote config and then shows a splash ad before opening MainActivity. The first
 * launch shows a dialog that cannot be dismissed; accepting it stores a flag and initialises SDKs,
 * and later launches go straight to loadAppInfo. loadAppInfo fills the AppInfo fields that the
 * config fetch depends on and then runs fetchRemoteConfig on a background thread. That fetch
 * writes prefs and static ad settings, then posts startSplashAd to the UI thread. Ad callbacks and
 * the resumed and adClicked flags decide when goToMain runs.
 */
package com.lantetia.tallybook.java;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantetia.tallybook.R;
import com.lantetia.tallybook.app.App;
import com.lantetia.tallybook.dialog.PrivacyDialog;
import com.tencent.mmkv.MMKV;

import com.lxj.xpopup.XPopup;

import ads.AdSdkManager;
import ads.ExitHelper;
import ads.InterstitialAdManager;
import ads.SplashAdManager;
import app.ad.store.Prefs;
import app.config.AppLinks;
import app.util.AppInfo;
import app.util.IpBlockChecker;
import app.util.TaskExecutor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * MMKV key that holds whether the privacy dialog was accepted.
     */
    public final static String PRIVACY_KEY = "privacy";
    private MMKV kv;
    private boolean adEnabled = true;
    /**
     * Set by the ad callback on a click or close; onResume then uses it to forward to the main
     * screen.
     */
    private boolean adClicked = false;
    /**
     * True between onResume and onPause; a "closed" ad event only navigates while this is true.
     */
    private boolean resumed = false;

    /**
     * 隐私协议对话框 -> 立即进入
     */
    private void onPrivacyAgreed() {
        // The flag is written first, so the next launch skips the dialog.
        kv.encode(PRIVACY_KEY, true);
        App.Companion.getInstance().initSdks();
        // 展示开屏广告
        loadAppInfo();
    }

    /**
     * Runs on a background thread: execute() blocks, and each timeout is 3 seconds with no retry.
     */
    private void fetchRemoteConfig() {
        try {
            // The config server is the manifest meta-data REMOTE_CONFIG_URL.
            String url = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("REMOTE_CONFIG_URL") + "家用记账本_" + AppInfo.versionName + ".txt";
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)//连接超时间:3秒
                    .writeTimeout(3000, TimeUnit.MILLISECONDS)//写超时间:3秒
                    .readTimeout(3000, TimeUnit.MILLISECONDS)//读超时间:3秒
                    .retryOnConnectionFailure(false);
            OkHttpClient client = builder.build();
            Request request = new Request.Builder().get().url(url).build();
            // Whether the request succeeds, fails or throws, startSplashAd is posted to the UI
            // thread afterwards, so a failed fetch only delays the splash.
            Response response = client.newCall(request).execute();
            // An error answer, such as no config for this version, keeps the stored values.
            onConfigLoaded(response.isSuccessful() ? response.body().string() : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 执行在主线程
        runOnUiThread(() -> startSplashAd());
    }

    private void onConfigLoaded(String result) {
        // A null body (failed request) leaves all stored config untouched.
        if (result == null) return;
        // 渠道控制清空
        Prefs.putString(SplashActivity.this, "check_info", "");
        Prefs.putString(SplashActivity.this, "tou_channel", "");
        Prefs.putString(SplashActivity.this, "tou_banner_channel", "");

        applyRemoteConfig(result);
    }

    /**
     * 跳转至主页
     */
    private void goToMain() {
        // Finishing keeps Back from returning to the splash screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showAdOrSkip() {
        if (!adEnabled) {
            goToMain();
            return;
        }
        // 头条sdk初始化
        if (!TextUtils.isEmpty(SplashAdManager.reserveCodeId)) {
            AdSdkManager.init(this);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_splash_ad, null);
        RelativeLayout actionLayout = view.findViewById(R.id.layoutAction);
        // The ad container gets five sixths of the screen height, e.g. 2400 px gives 2000 px.
        addContentView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppInfo.screenHeight * 5 / 6));

        // 展示开屏广告
        SplashAdManager.getInstance().showSplash(actionLayout, this::onAdEvent);
    }

    /**
     * The event is chosen by extraData: "click", "closed", or anything else.
     */
    private void onAdEvent(String adType, Object extraData, int adChannelCode) {
        if ("click".equals(extraData)) {
            adClicked = true;
        } else if ("closed".equals(extraData)) {
            adClicked = true;
            if (resumed) goToMain();
        } else {
            // Any other event goes to the main screen at once.
            goToMain();
        }
    }

    private void startSplashAd() {
        showAdOrSkip();
    }

    private void applyRemoteConfig(String json) {
        try {
            // The config is a JSON array of entries, each with at least "version" and "channel".
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String version = jsonObject.getString("version");
                String channel = jsonObject.getString("channel");
                // Only the first entry whose version equals the app version is used; the break
                // below ends the loop even if its channel does not match.
                if (AppInfo.versionName.equals(version)) {
                    // Substring match, e.g. a config channel "abc,def" matches app channel "def".
                    if (channel.contains(AppInfo.channel)) {
                        Prefs.putString(SplashActivity.this, "check_info", channel);
                        if (jsonObject.has("tou_channel") && jsonObject.getString("tou_channel").contains(AppInfo.channel)) {
                            Prefs.putString(SplashActivity.this, "tou_channel", jsonObject.getString("tou_channel"));
                        }
                        if (jsonObject.has("tou_banner_channel") && jsonObject.getString("tou_banner_channel").contains(AppInfo.channel)) {
                            Prefs.putString(SplashActivity.this, "tou_banner_channel", jsonObject.getString("tou_banner_channel"));
                        }

                        if (jsonObject.has("toutiao_splash_id")) {
                            Prefs.putString(SplashActivity.this, "toutiao_splash_id", jsonObject.getString("toutiao_splash_id"));
                            // Ad IDs are stored in prefs and also set on the static fields for the
                            // current run.
                            SplashAdManager.splashCodeId = jsonObject.getString("toutiao_splash_id");
                        }

                        if (jsonObject.has("toutiao_banner_id")) {
                            Prefs.putString(SplashActivity.this, "toutiao_banner_id", jsonObject.getString("toutiao_banner_id"));
                            SplashAdManager.bannerCodeId = jsonObject.getString("toutiao_banner_id");
                        }

                        if (jsonObject.has("toutiao_app_key")) {
                            Prefs.putString(SplashActivity.this, "toutiao_app_key", jsonObject.getString("toutiao_app_key"));
                            SplashAdManager.reserveCodeId = jsonObject.getString("toutiao_app_key");
                        }

                        if (jsonObject.has("chaping_chance")) {
                            // getInt throws on a non-integer, and the outer catch then skips every
                            // key after it.
                            InterstitialAdManager.interactionChance = jsonObject.getInt("chaping_chance");
                        }
                        if (jsonObject.has("chaping_toutiao_id")) {
                            InterstitialAdManager.interactionCodeId = jsonObject.getString("chaping_toutiao_id");
                        }
                        if (jsonObject.has("new_chaping_toutiao_id")) {
                            InterstitialAdManager.fullScreenCodeId = jsonObject.getString("new_chaping_toutiao_id");
                        }
                        // 退出提示配置
                        if (jsonObject.has("exit_chance")) {
                            ExitHelper.interstitialChance = jsonObject.getInt("exit_chance");
                        }
                        if (jsonObject.has("tou_exit_id")) {
                            ExitHelper.codeId = jsonObject.getString("tou_exit_id");
                        }

                        // 退出提示延迟启用时间
                        if (jsonObject.has("exit_enable_delay")) {
                            ExitHelper.enableDelay = jsonObject.getInt("exit_enable_delay");
                        }

                        // "forbid_ad" must be present whenever "forbid_city" is, or getString
                        // throws; the check runs only after both values are set.
                        if (jsonObject.has("forbid_city")) {
                            IpBlockChecker.forbiddenIps = jsonObject.getString("forbid_city");
                            IpBlockChecker.forbiddenChannels = jsonObject.getString("forbid_ad");
                            IpBlockChecker.checkForbiddenIp();
                        }
                    }
                    // 只处理第一个版本匹配的配置
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAppInfo() {
        try {
            PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName and channel are set here because fetchRemoteConfig builds its URL from
            // them and applyRemoteConfig matches on them.
            AppInfo.versionName = pkgInfo.versionName;
            AppInfo.versionCode = pkgInfo.versionCode;
            AppInfo.packageName = pkgInfo.packageName;

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppInfo.screenWidth = dm.widthPixels;
            AppInfo.screenHeight = dm.heightPixels;
            AppInfo.density = dm.density;

            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            AppInfo.channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 在后台线程中执行方法
        TaskExecutor.executeTask(() -> {
            // Keeps the blocking network call off the main thread.
            fetchRemoteConfig();
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            // The manifest channel picks which pair of privacy and agreement links the app uses.
            if (channel.equals("vivo") || channel.equals("meizu")) {
                AppLinks.privacyUrl = "https://files.example/tallybook/privacy.html";
                AppLinks.agreementUrl = "https://files.example/tallybook/agreement.html";
            } else {
                AppLinks.privacyUrl = "https://files.example/tallybook/chitai/privacy.html";
                AppLinks.agreementUrl = "https://files.example/tallybook/chitai/agreement.html";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        kv = MMKV.defaultMMKV();
        // Defaults to false, so a fresh install shows the dialog.
        final boolean hasPrivacy = kv.decodeBool(PRIVACY_KEY, false);
        if (hasPrivacy) {
            // 展示开屏广告
            loadAppInfo();
        } else {
            // 展示隐私协议对话框
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PrivacyDialog(this, () -> onPrivacyAgreed())).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // On return after an ad click or close, onAdTimeout opens the main screen after a 10 ms
        // delay.
        if (adClicked && adEnabled) {
            App.Companion.getInstance().runDelayed(() -> {
                onAdTimeout();
            }, 10L);
        }
    }

    private void onAdTimeout() {
        // Clearing resumed stops a later "closed" event from calling goToMain a second time.
        resumed = false;
        goToMain();
    }
}
