/*
 * Checks how the launcher applies the remote ad config served by a stub LeanCloud server: which
 * entry counts, how channel lists, forbidden cities and forbidden placements decide the stored
 * keys and the static ad ids, and that ads without fill never block the app. Before each test the
 * manifest's metadata is rewritten to point the server, the config and the IP lookup at the stub,
 * and the static ad fields are reset, so each test sees only what its own launch sets. The last
 * tests cover the back key on the main screen, with and without an exit ad.
 */
package com.lantetia.tallybook

import ads.AdSdkManager
import ads.ExitHelper
import ads.InterstitialAdManager
import ads.SplashAdManager
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ad.store.Prefs
import com.lantetia.tallybook.app.App
import com.lantetia.tallybook.java.SplashActivity
import com.lantetia.tallybook.ui.home.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.LeanCloudServer

@RunWith(RobolectricTestRunner::class)
class RemoteConfigAdsTest {
    companion object {
        lateinit var server: LeanCloudServer
        /**
         * Path served for this app version; launch puts each test's config body there.
         */
        const val CONFIG = "/tallybook/家用记账本_1.0.0.txt"
        /**
         * IP lookup reply whose city the forbid_city lists are matched against; it is also stored
         * whole under forbidden_ip_info_key.
         */
        const val BEIJING = """var returnCitySN = {"cip": "203.0.113.5", "cid": "110000", "cname": "北京市"};"""
        /**
         * Stored keys whose values the channel matching decides.
         */
        val CHANNEL_KEYS = listOf("check_info", "tou_channel", "tou_banner_channel")

        @BeforeClass @JvmStatic fun startServer() = LeanCloudServer(0).let { server = it; it.start() }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication() as App
    private val meta get() = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
    private fun prefs(vararg keys: String) = keys.map { Prefs.getString(app, it) }

    @Before
    fun setUp() {
        // The metadata is rewritten before initSdks, so the SDKs read the stub's URLs.
        meta.putString("LEANCLOUD_SERVER", server.serverUrl)
        meta.putString("REMOTE_CONFIG_URL", server.serverUrl + "/tallybook/")
        meta.putString("IP_LOOKUP_URL", server.serverUrl + "/cityjson?ie=utf-8")
        server.setFile("/cityjson", BEIJING)
        MMKV.defaultMMKV().encode("privacy", true)
        app.initSdks()
        // Clears the ad ids to null and the chances to -1, so an assertion only passes on values
        // written by a launch in this test; the exit delay goes back to 1000.
        SplashAdManager.splashCodeId = null; SplashAdManager.bannerCodeId = null; SplashAdManager.reserveCodeId = null
        InterstitialAdManager.interactionCodeId = null; InterstitialAdManager.fullScreenCodeId = null
        InterstitialAdManager.interactionChance = -1
        ExitHelper.codeId = null; ExitHelper.interstitialChance = -1; ExitHelper.enableDelay = 1000
    }

    /** Starts the launcher with [config] served for this version; returns the screen it goes on to. */
    private fun launch(config: String?): Intent {
        // Serves the body, then returns the Intent that the splash screen starts next.
        server.setFile(CONFIG, config)
        return nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    }

    @Test
    fun launcherAppliesConfigAndSwitchesOffForbiddenPlacements() {
        // This entry matches the version and the official channel, and the stub lookup names 北京,
        // one of the forbidden cities, so the banner and chaping placements are switched off.
        val next = launch("""[{"version":"1.0.0","channel":"official,vivo","tou_channel":"official","tou_banner_channel":"official",
            "toutiao_splash_id":"s1","toutiao_banner_id":"b1","toutiao_app_key":"k1","chaping_chance":30,"chaping_toutiao_id":"c1",
            "new_chaping_toutiao_id":"f1","exit_chance":20,"tou_exit_id":"e1","exit_enable_delay":1500,
            "forbid_city":"上海,北京","forbid_ad":"banner,chaping"}]""")
        // splash ad asked for (SDK started with the app key), no fill -> main screen
        assertEquals(com.lantetia.tallybook.java.MainActivity::class.java.name, next.component!!.className)
        assertTrue(AdSdkManager.isInitialized())
        // tou_banner_channel is stored empty because banner is forbidden.
        assertEquals(listOf("official,vivo", "official", "", "s1", "b1", "k1", BEIJING),
            prefs(*CHANNEL_KEYS.toTypedArray(), "toutiao_splash_id", "toutiao_banner_id", "toutiao_app_key", "forbidden_ip_info_key"))
        // Traced: splash and banner ids keep s1 and b1 and the reserve takes the app key k1; both
        // chaping ids become null while chaping_chance 30 stays; the exit ad, not forbidden, gets
        // e1, 20 and 1500.
        assertEquals(listOf("s1", "b1", "k1", null, null, 30, "e1", 20, 1500),
            listOf(SplashAdManager.splashCodeId, SplashAdManager.bannerCodeId, SplashAdManager.reserveCodeId,
                InterstitialAdManager.interactionCodeId, InterstitialAdManager.fullScreenCodeId, InterstitialAdManager.interactionChance,
                ExitHelper.codeId, ExitHelper.interstitialChance, ExitHelper.enableDelay))
    }

    @Test
    fun configRules() {
        Prefs.putString(app, "tou_channel", "official")
        // no config reachable: the stored keys stay
        meta.putString("REMOTE_CONFIG_URL", "http://127.0.0.1:1/")
        launch(null)
        assertEquals("official", prefs("tou_channel")[0])
        meta.putString("REMOTE_CONFIG_URL", server.serverUrl + "/tallybook/")
        // only the first entry of this version counts, even when its channel does not match
        launch("""[{"version":"0.9.0","channel":"official"},{"version":"1.0.0","channel":"vivo"},
            {"version":"1.0.0","channel":"official","tou_channel":"official","tou_exit_id":"x"}]""")
        // The first 1.0.0 entry names only vivo, so every channel key is cleared and the third
        // entry's exit id is never used.
        assertEquals(listOf("", "", ""), prefs(*CHANNEL_KEYS.toTypedArray()))
        assertEquals(null, ExitHelper.codeId)
        // channels match as substrings; a city not in the address forbids nothing
        val entry = """{"version":"1.0.0","channel":"huawei,official","tou_channel":"xiaomi","tou_banner_channel":"official,oppo",
            "chaping_toutiao_id":"c2","tou_exit_id":"e2","forbid_ad":"exit","""
        // Traced: official is found inside "huawei,official" and "official,oppo" but not in
        // "xiaomi"; forbid_ad exit has no effect because 上海 is not the looked-up city, so e2 is
        // set.
        launch("""[$entry"forbid_city":"上海"}]""")
        assertEquals(listOf("huawei,official", "", "official,oppo"), prefs(*CHANNEL_KEYS.toTypedArray()))
        assertEquals("e2", ExitHelper.codeId)
        // an empty city list forbids nothing
        launch("""[$entry"forbid_city":""}]""")
        assertEquals("e2", ExitHelper.codeId)
    }

    @Test
    fun adsWithNoFillEndAndTheAppGoesOn() {
        val next = launch("""[{"version":"1.0.0","channel":"official","tou_channel":"official","toutiao_splash_id":"s1",
            "toutiao_banner_id":"b1","toutiao_app_key":"k1","chaping_chance":30,"chaping_toutiao_id":"c1","new_chaping_toutiao_id":"f1"}]""")
        // create alone is enough for the legacy main screen to start the home screen checked next.
        val legacy = Robolectric.buildActivity(com.lantetia.tallybook.java.MainActivity::class.java, next).create().get()
        val home = nextStarted(legacy)
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // banner and the popup (full-screen video, then interaction ad) get no fill; nothing is shown
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        ShadowLooper.idleMainLooper()
        // The banner container stays empty when the banner gets no fill.
        assertEquals(0, main.findViewById<RelativeLayout>(R.id.ad2).childCount)
        assertEquals(null, ShadowDialog.getLatestDialog())
        // without a full-screen id the popup is the ad dialog, which stays hidden without an ad
        InterstitialAdManager.fullScreenCodeId = null
        // Calls the popup directly with a no-op callback, now that the full-screen id is cleared.
        InterstitialAdManager.showPopup(main) { _, _, _ -> }
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing ?: false)
        assertFalse(main.isFinishing)
    }

    @Test
    fun backClosesDrawerThenNeedsASecondPress() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        // Robolectric draws no frames: the frame's computeScroll ends the drawer's slide
        val settle = { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); drawer.computeScroll(); ShadowLooper.idleMainLooper() }
        main.findViewById<View>(R.id.iv_menu).performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(main.isFinishing)
        // With the drawer closed, the first back only shows the hint toast and the second one
        // finishes.
        main.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertEquals("再按一次返回桌面", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backWithExitAdShowsExitDialog() {
        // With an exit ad id set, back opens the exit dialog instead of the hint toast.
        ExitHelper.codeId = "e1"; ExitHelper.interstitialChance = 20; ExitHelper.enableDelay = 1500
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first pass cancels and stays; the second confirms and finishes, so the dialog must
        // open again on the second back.
        for (leave in listOf(false, true)) {
            main.onBackPressed()
            ShadowLooper.idleMainLooper()
            val dialog = latestDialog()
            val confirm = dialog.findViewById<View>(R.id.confirm)
            assertTrue(dialog.isShowing)
            // Confirm stays disabled until enableDelay, 1500 ms here, has passed on the looper
            // clock.
            assertFalse(confirm.isEnabled)
            ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
            assertTrue(confirm.isEnabled)
            dialog.findViewById<View>(if (leave) R.id.confirm else R.id.cancel).performClick()
            assertFalse(dialog.isShowing)
            assertEquals(leave, main.isFinishing)
        }
    }
}
