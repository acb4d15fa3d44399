/*
 * Sets the API URL property before any activity exists, so the first request goes to the server.
 * Then it launches the activity named by the launcher intent and prints the splash's visible text.
 * It advances the clock one second so the splash starts the next activity, and builds HomeActivity
 * from that intent. Finally it waits until the upcoming list has rows, lets the other requests
 * settle, and prints the home screen's text.
 */
package com.fenlavo.filmio

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.tmdb.TmdbServer
import java.io.File
import java.time.Duration

/**
 * The start, not a test: `mvn test -Dtest=AppStart` starts the app here, under Robolectric, as the
 * launcher intent starts it, against the TMDB stand-in serving stubs/tmdb/data.json, and prints
 * the text that each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        System.setProperty("filmio.api.url", TmdbServer(File("stubs/tmdb/data.json")).url)
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views count as shown and their text can be read.
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        print(splash)

        // The splash waits one second of looper time before it starts the home activity; StartTest
        // checks that 999 ms is not enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The fragment's view or the list's adapter may still be null; the ?: 0 keeps waiting
        // instead of throwing.
        waitUntil { (home.shown.view?.findViewById<RecyclerView>(R.id.upcoming_recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        runAWhile()
        print(home)
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    /**
     * Walks the view tree depth first. A hidden view gives nothing, and neither do its children. A
     * TextView gives its text unless the text is blank, and a group gives its children's texts in
     * child order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
