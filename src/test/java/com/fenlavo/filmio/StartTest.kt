/*
 * Checks the launch path. The splash must start HomeActivity after exactly one second of looper
 * time and finish itself, and each bottom tab must show its own fragment.
 */
package com.fenlavo.filmio

import android.os.Looper
import com.fenlavo.filmio.fragment.ActorsFragment
import com.fenlavo.filmio.fragment.HomeFragment
import com.fenlavo.filmio.fragment.TvFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensHomeAfterOneSecond() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).create().get()
        val looper = shadowOf(Looper.getMainLooper())

        // 999 ms starts nothing and the next 1 ms does, which pins the delay at 1000 ms.
        looper.idleFor(Duration.ofMillis(999))
        assertNull(shadowOf(splash).nextStartedActivity)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tabsShowTheirFragments() {
        val home = startHome()
        // Home is the first destination. Each open call waits until that tab's fragment is the one
        // shown, and its cast would throw otherwise.
        assertTrue(home.shown is HomeFragment)
        home.open<TvFragment>(R.id.navigation_tv)
        home.open<ActorsFragment>(R.id.navigation_actors)
        home.open<HomeFragment>(R.id.navigation_home)
    }
}
