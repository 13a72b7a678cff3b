/*
 * Follows one crash in MainActivity through to the crash screen and each of its buttons. An
 * exception thrown on the main looper is caught from the looper and handed to the default
 * uncaught-exception handler. That handler finishes MainActivity and starts DefaultErrorActivity,
 * which the test then builds from the started intent. Every call that can reach System.exit runs
 * inside withoutExit, because an exit would end the test JVM.
 */
package com.lantetia.tallybook

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import com.lantetia.tallybook.java.SplashActivity
import com.lantetia.tallybook.ui.home.MainActivity
import com.lantetia.tallybook.ui.setting.DefaultErrorActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// Own class: the crash handler keeps the Application it was first installed with.
@RunWith(RobolectricTestRunner::class)
class CrashScreenTest {
    /** Runs [block], stopping the library's System.exit after a crash or restart. */
    private fun withoutExit(block: () -> Unit) {
        // The installed manager allows every permission check but turns System.exit into a
        // SecurityException; the catch below swallows it and the test carries on.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            block()
        } catch (e: SecurityException) {
        } finally {
            // Clearing the manager in finally makes sure exit is not left blocked after the block,
            // even when it throws.
            System.setSecurityManager(null)
        }
    }

    @Test
    fun crashInAnActivityOpensCrashScreen() {
        // The same "privacy" setting the other screen tests store before starting MainActivity.
        MMKV.defaultMMKV().encode("privacy", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The throw happens only when the looper runs the posted task, and idleMainLooper passes
        // it out to runCatching.
        main.window.decorView.post { throw IllegalStateException("boom") }
        val crash = runCatching { ShadowLooper.idleMainLooper() }.exceptionOrNull()!!
        // Under Robolectric the crash reaches the test; hand it to the thread's uncaught handler as Android would
        withoutExit { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, crash) }
        // Handing the crash to the handler must finish MainActivity and start the error screen.
        assertTrue(main.isFinishing)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DefaultErrorActivity::class.java.name, started.component!!.className)

        // Built from the intent the handler started, so the screen receives the crash.
        val error = Robolectric.buildActivity(DefaultErrorActivity::class.java, started).setup().get()
        val root = error.window.decorView
        assertTrue(texts(root).containsAll(listOf("重启应用", "查看错误详情", "数据有误？点此联系客服QQ")))
        // the explanation and the details button are white: the window behind them is not
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, (root.background as ColorDrawable).color) > 3)
        // details, copied to the clipboard
        error.findViewById<Button>(R.id.customactivityoncrash_error_activity_more_info_button).performClick()
        // The details dialog must show the exception message; its neutral button copies the
        // details.
        val details = latestDialog() as AlertDialog
        assertTrue(texts(details.window!!.decorView).any { "boom" in it })
        details.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        // The looper is idled so the copy has run before the clipboard is read.
        ShadowLooper.idleMainLooper()
        val clip = (error.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue("boom" in clip.getItemAt(0).text)
        // contact button opens the QQ chat
        val contact = allButtons(root).first { it.text == "数据有误？点此联系客服QQ" }
        contact.performClick()
        assertEquals("mqqwpa", shadowOf(error).nextStartedActivity.data!!.scheme)
        // restart goes back to the launcher
        withoutExit { error.findViewById<Button>(R.id.customactivityoncrash_error_activity_restart_button).performClick() }
        // Restart must start SplashActivity and finish the crash screen.
        assertEquals(SplashActivity::class.java.name, shadowOf(error).nextStartedActivity.component!!.className)
        assertTrue(error.isFinishing)
    }

    /**
     * Walks the view tree depth first and collects every Button it finds.
     */
    private fun allButtons(v: android.view.View): List<Button> = when (v) {
        is Button -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { allButtons(v.getChildAt(it)) }
        else -> listOf()
    }
}
