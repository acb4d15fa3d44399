/*
 * Tests the Actors tab against a server that serves pages of four. The first test checks that
 * tapping the second row opens ActorInfoFragment with that person's name and biography and with
 * the loader gone. The second checks that a page which fails while the tab is being left does not
 * fill the old fragment, and that reaching the end twice while offline adds the next page once the
 * retries run.
 */
package com.fenlavo.filmio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.filmio.fragment.ActorInfoFragment
import com.fenlavo.filmio.fragment.ActorsFragment
import com.fenlavo.filmio.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActorsTest {
    @Test
    fun popularPeopleOpenActorInfo() {
        val home = startHome()
        val list = home.open<ActorsFragment>(R.id.navigation_actors).requireView()
            .findViewById<RecyclerView>(R.id.fragment_actors_recycler)
        waitUntil { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("Lena Holt", "Tobias Wren", "Kofi Adeyemi", "Mara Quell"), list.names())

        list.row(1).performClick()
        waitUntil { home.shown is ActorInfoFragment }
        val info = home.shown
        waitUntil { info.text(R.id.fragment_actor_info_name) == "Tobias Wren" }
        assertEquals("Tobias Wren is known for quiet dramatic parts.", info.text(R.id.fragment_actor_info_biography))
        assertEquals(View.GONE, info.visibility(R.id.relative_loader))
    }

    @Test
    fun failedPageIsRetriedOnceWhileTheScreenLasts() {
        val home = startHome()
        // The fragment opened while every answer is 503 is kept as left, so it can be checked
        // after the tab changes.
        val left = whileAnswering(503) { home.open<ActorsFragment>(R.id.navigation_actors).also { runAWhile() } }
        home.open<HomeFragment>(R.id.navigation_home)
        // The looper runs past the 5 s retry delay, so any retry that the left fragment scheduled
        // has had its chance.
        retryOnce()
        assertEquals(0, left.people.size)

        val list = home.open<ActorsFragment>(R.id.navigation_actors).requireView()
            .findViewById<RecyclerView>(R.id.fragment_actors_recycler)
        waitUntil { list.adapter!!.itemCount == 4 }
        list.reachEndTwiceWhileDown()
        // The first page of 4 plus the two remaining people makes 6; the two failed swipes add
        // nothing twice.
        assertEquals(6, list.adapter!!.itemCount)
    }
}
