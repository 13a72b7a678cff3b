package com.lantetia.tallybook

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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

/** Starts the activity [from] started last, as the system would. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> follow(from: Activity): ActivityController<T> {
    val intent = nextStarted(from)
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
}

/** Taps the first view under [root] showing [text]. */
fun tapText(root: View, text: String) {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(root)!!.performClick()
}

/** The rows [list] shows once laid out (1080 px wide, 6000 px tall). */
fun rows(list: ViewGroup): List<View> {
    idleUntil { true }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 6000)
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** The dialog shown last (popups of the XPopup stand-in are dialogs). */
fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/** Every text shown under [root], in layout order. */
fun texts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
