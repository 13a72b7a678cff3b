/*
 * Inflates every XML file under src/main/res/layout through its R.layout field found by name, then
 * calls the static inflate(LayoutInflater) of every generated class in the databinding source
 * folder; a missing field, an unknown class or an inflation error throws and fails the test.
 */
package com.lantetia.tallybook

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every layout of res/ inflates, and every binding class finds each of its views with its class. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflatesAndBinds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        // Passing the parent with attachToRoot false lets the root's layout params resolve without
        // adding the view to it.
        for (name in layouts) inflater.inflate(R.layout::class.java.getField(name).getInt(null), parent, false)

        val bindings = File("src/main/java/com/lantetia/tallybook/databinding").list()!!.map { it.removeSuffix(".java") }
        for (name in bindings) {
            val cls = Class.forName("com.lantetia.tallybook.databinding.$name")
            cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
        }
        // Pins the count of binding files, so a removed file fails here.
        assertEquals(49, bindings.size)
    }
}
