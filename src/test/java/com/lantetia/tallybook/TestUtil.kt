package com.lantetia.tallybook

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the main looper (its clock moving on as the wall clock does) until [done] holds, letting background
 *  threads work; fails after [seconds]. */
fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $seconds s")
        Thread.sleep(20)
    }
}

/** The next activity [activity] started, waiting for it as [idleUntil] does. */
fun nextStarted(activity: Activity, seconds: Int = 10): Intent {
    var next: Intent? = null
    idleUntil(seconds) { next = shadowOf(activity).nextStartedActivity; next != null }
    return next!!
}

/** The dialog shown last (popups of the XPopup stand-in are dialogs). */
fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** Every text shown under [root], in layout order. */
fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
