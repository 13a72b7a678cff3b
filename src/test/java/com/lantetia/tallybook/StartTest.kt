package com.lantetia.tallybook

import android.view.View
import com.lantetia.tallybook.java.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstLaunchAgreeOpensMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        latestDialog().findViewById<View>(R.id.agree).performClick()
        assertEquals(com.lantetia.tallybook.java.MainActivity::class.java.name, nextStarted(splash).component!!.className)
    }
}
