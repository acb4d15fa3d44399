/*
 * Helpers shared by the tests. They cover a lazily started server whose URL goes into the
 * filmio.api.url property, waits that drive the looper, start-up of the activity, touch swipes,
 * switches that make the server fail, and lookups of the fragment and views the navigation host
 * shows. Robolectric's main looper only advances when these helpers run it, so every wait steps it
 * by hand. Between steps they sleep briefly in real time, because Retrofit's requests and the
 * server answer off the looper.
 */
package com.fenlavo.filmio

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.tmdb.TmdbServer
import java.io.File
import java.time.Duration

/** The TMDB stand-in with pages of 4, started once and set as Config's base URL. */
val server: TmdbServer by lazy {
    // The page size of 4 is why the tests' lists hold 4 rows and then 6.
    TmdbServer(File("stubs/tmdb/data.json"), pageSize = 4).also { System.setProperty("filmio.api.url", it.url) }
}

/** Runs the main looper, 10 ms of its clock at a time, until [done] holds. */
fun waitUntil(done: () -> Boolean) {
    // 1500 steps of 10 ms allow up to 15 s of looper time, enough to pass a 5 s retry delay. The 5
    // ms real sleep lets replies from other threads arrive before the next check.
    repeat(1500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (done()) return
        Thread.sleep(5)
    }
    throw AssertionError("timed out")
}

/** Runs the main looper for half a second of its clock, time enough for the server to answer. */
fun runAWhile() {
    var steps = 0
    // done is called once per step, so it becomes true on the 50th step: 50 × 10 ms = 500 ms of
    // looper time, and it never times out.
    waitUntil { ++steps == 50 }
}

fun homeController(): ActivityController<HomeActivity> {
    // Touching the lazy server starts it and sets the property before HomeActivity makes any
    // request.
    server
    return Robolectric.buildActivity(HomeActivity::class.java).setup()
}

fun startHome(): HomeActivity = homeController().get()

/** Runs the main looper past a retry's 5 s, and until the server has answered what it asked. */
fun retryOnce() {
    // Jumps 5 s at once so the scheduled retries fire, then gives their replies half a second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    runAWhile()
}

/** Swipes the list to its end as a finger does: down, past the touch slop, far up, lifted later. */
fun RecyclerView.swipeUp() {
    val start = SystemClock.uptimeMillis()
    // The first move, to half the height, passes the touch slop so the list starts dragging. The
    // second, ten heights above the top, drags it well past its end. The lift comes long after the
    // last move.
    for ((time, action, y) in listOf(
        Triple(0, MotionEvent.ACTION_DOWN, height - 1f),
        Triple(10, MotionEvent.ACTION_MOVE, height / 2f),
        Triple(20, MotionEvent.ACTION_MOVE, -10f * height),
        Triple(1000, MotionEvent.ACTION_UP, -10f * height),
    )) dispatchTouchEvent(MotionEvent.obtain(start, start + time, action, width / 2f, y, 0))
    runAWhile()
}

/** Runs [block] while the server cuts the connections to the paths that [paths] matches. */
fun <T> whileDown(paths: Regex = Regex(".*"), block: () -> T): T {
    // failing is reset in finally even when block throws, so a failed assertion does not leave the
    // server cutting connections.
    server.failing = paths
    try {
        return block()
    } finally {
        server.failing = null
    }
}

/** Runs [block] while the server answers every request with [status]. */
fun <T> whileAnswering(status: Int, block: () -> T): T {
    // A null status restores normal answers; it is reset in finally, as whileDown does.
    server.status = status
    try {
        return block()
    } finally {
        server.status = null
    }
}

/** Swipes to the end of the list twice while the network is down, then lets the retries run. */
fun RecyclerView.reachEndTwiceWhileDown() {
    // Both swipes fail to fetch the next page; retryOnce then runs what was scheduled, and callers
    // expect 6 rows, not 8.
    whileDown { repeat(2) { swipeUp() } }
    retryOnce()
}

/** Selects a tab of the bottom navigation and returns the fragment that it shows. */
inline fun <reified T : Fragment> HomeActivity.open(tab: Int): T {
    // Setting selectedItemId acts like a tap, so the navigation set up in HomeActivity moves to
    // that tab's destination.
    findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
    waitUntil { shown is T }
    // reified lets shown is T check the real type at run time; waitUntil has already proven it, so
    // the cast holds.
    return shown as T
}

/** The destination that the navigation host shows. */
val HomeActivity.shown: Fragment
    get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

/** Brings row [position] into view and returns it. */
fun RecyclerView.row(position: Int): View {
    // A row off screen has no view holder, so the list scrolls first and waits for the layout.
    scrollToPosition(position)
    waitUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Throws if the fragment has no view, or if nothing with that id is in it.
 */
fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

fun Fragment.visibility(id: Int) = requireView().findViewById<View>(id).visibility

/** The names that a list of people shows, in order. */
fun RecyclerView.names() = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(R.id.person_name).text.toString() }

/** What a details screen's column holds below the facts: the banner and the groups. */
fun column(details: Fragment): List<View> {
    val linear = details.requireView().findViewById<ViewGroup>(R.id.fragment_movie_details_linear)
    return (0 until linear.childCount).map { linear.getChildAt(it) }
}

/** The "ACTORS" groups that a details screen has added. */
fun actorGroups(details: Fragment) =
    column(details).filter { it.findViewById<TextView>(R.id.group_title)?.text.toString() == "ACTORS" }

/** The list of the "ACTORS" group that a details screen adds once the cast has come in. */
fun actors(details: Fragment): RecyclerView {
    // Waits because the group appears only after the credits arrive; then it takes the first
    // group.
    waitUntil { actorGroups(details).isNotEmpty() }
    return actorGroups(details).first().findViewById(R.id.group_recycler_view)
}
