/*
 * Drives the launch flow in Robolectric: SplashActivity shows a consent dialog while MMKV holds no
 * true "privacy" flag, and the tapped button decides both the stored flag and what starts next.
 * Agreeing leads to java.MainActivity, which starts the Kotlin MainActivity and finishes itself. A
 * stored true flag skips the dialog entirely.
 */
package com.lantetia.tallybook

import android.view.View
import com.lantetia.tallybook.java.SplashActivity
import com.lantetia.tallybook.ui.StartActivity
import com.lantetia.tallybook.ui.home.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The start paths: consent on first launch, straight to the main screen later. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchAgreeOpensMainScreen() {
        // No "privacy" value is stored yet, so setup() leaves the consent dialog showing.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        latestDialog().findViewById<View>(R.id.agree).performClick()
        // The default here is false, so this passes only if agreeing stored true.
        assertTrue(MMKV.defaultMMKV().decodeBool("privacy", false))
        val javaMain = nextStarted(splash)
        assertEquals(com.lantetia.tallybook.java.MainActivity::class.java.name, javaMain.component!!.className)
        // java.MainActivity hands over to the Kotlin main screen.
        val handOver = Robolectric.buildActivity(com.lantetia.tallybook.java.MainActivity::class.java, javaMain).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted(handOver).component!!.className)
        // The hand-over screen finishes itself after starting the main screen.
        assertTrue(handOver.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(texts(main.window.decorView).containsAll(listOf("首页", "统计", "我的")))
    }

    @Test
    fun firstLaunchDeclineFinishesEveryActivity() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        latestDialog().findViewById<View>(R.id.cancel).performClick()
        assertTrue(splash.isFinishing)
        // The default here is true, so the check passes only when declining stored an explicit
        // false.
        assertFalse(MMKV.defaultMMKV().decodeBool("privacy", true))
    }

    @Test
    fun laterLaunchGoesStraightToMainScreen() {
        MMKV.defaultMMKV().encode("privacy", true)
        // Clears dialogs recorded earlier, so a null latest dialog proves this launch showed none.
        ShadowDialog.reset()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(null, ShadowDialog.getLatestDialog())
        assertEquals(com.lantetia.tallybook.java.MainActivity::class.java.name, nextStarted(splash).component!!.className)

        // StartActivity also goes straight to the main screen once the flag is set.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted(start).component!!.className)
    }
}
