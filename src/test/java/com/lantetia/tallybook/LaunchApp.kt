package com.lantetia.tallybook

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.LeanCloudServer
import java.io.File
import java.io.FileOutputStream

/**
 * The start command (README): launches the manifest's LAUNCHER activity through the real App and manifest,
 * prints the texts on screen and writes a PNG of it to target/, after the launch and after agreeing to the
 * privacy dialog. Not part of the test run (pom.xml leaves it out unless named with -Dtest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val server = LeanCloudServer(3000).apply { start() } // the manifest's LEANCLOUD_SERVER
        try {
            val app = RuntimeEnvironment.getApplication()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = Robolectric.buildActivity(Class.forName(launcher.component!!.className) as Class<Activity>, launcher).setup().get()
            show("launch", splash)
            latestDialog().findViewById<View>(R.id.agree).performClick()
            var intent: Intent = nextStarted(splash)
            var activity: Activity = splash
            while (true) { // follow the screens the app opens until one stays
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                intent = try { nextStarted(activity, 3) } catch (e: AssertionError) { break }
            }
            show("main", activity)
        } finally {
            server.stop()
        }
    }

    private fun show(name: String, activity: Activity) {
        idleUntil { true }
        val windows = listOfNotNull(activity.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        val root = windows[0]
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { it.draw(canvas) }
        val file = File("target/screen-$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.name} ($file)")
        windows.forEach { w -> texts(w).forEach { println("  $it") } }
    }
}
