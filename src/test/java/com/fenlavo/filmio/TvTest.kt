/*
 * Tests the TV tab: paging of popular shows, a retried error status, and opening a show's details.
 * A show opens in MovieDetailsFragment with a tvId, and the cast comes through the shared credit
 * shape.
 */
package com.fenlavo.filmio

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.filmio.api.models.tv.Tv
import com.fenlavo.filmio.fragment.MovieDetailsFragment
import com.fenlavo.filmio.fragment.TvFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvTest {
    /**
     * Each item of tvs is cast to Tv to read its name; an item of another type would throw.
     */
    private fun shows(tv: TvFragment) = tv.tvs.map { (it as Tv).name }

    @Test
    fun popularShowsPage() {
        val tv = startHome().open<TvFragment>(R.id.navigation_tv)
        val list = tv.requireView().findViewById<RecyclerView>(R.id.fragment_tv_recycler)
        waitUntil { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("The Archive", "Case Files of Ada Brent", "Little Foxes", "Northern Line"), shows(tv))

        list.reachEndTwiceWhileDown()
        // drop(4) leaves only the second page: the two shows after the first four.
        assertEquals(listOf("Orbit Kitchen", "Borderlands Patrol"), shows(tv).drop(4))
    }

    @Test
    fun errorStatusIsRetried() {
        // Built while every answer is 503, so the first page fails and the loader stays until a
        // retry succeeds.
        val tv = whileAnswering(503) { startHome().open<TvFragment>(R.id.navigation_tv).also { runAWhile() } }
        assertEquals(View.VISIBLE, tv.visibility(R.id.relative_loader))
        waitUntil { tv.tvs.size == 4 }
        assertEquals(View.GONE, tv.visibility(R.id.relative_loader))
    }

    @Test
    fun showOpensItsDetails() {
        val home = startHome()
        val list = home.open<TvFragment>(R.id.navigation_tv).requireView().findViewById<RecyclerView>(R.id.fragment_tv_recycler)
        waitUntil { list.adapter!!.itemCount == 4 }
        // The details fail once and come with the retry.
        whileDown(Regex("/tv/\\d+")) {
            list.row(1).performClick()
            waitUntil { home.shown is MovieDetailsFragment }
            runAWhile()
        }
        val details = home.shown
        waitUntil { details.text(R.id.fragment_movie_details_title) == "Case Files of Ada Brent" }
        assertEquals("A retired detective reopens old cases.", details.text(R.id.fragment_movie_details_overview))
        assertEquals("Crime/Drama/", details.text(R.id.fragment_movie_details_genres))
        assertEquals("2023-02-01", details.text(R.id.fragment_movie_details_release_date))
        // A show leaves the runtime text empty and the player hidden, unlike a movie.
        assertEquals("", details.text(R.id.fragment_movie_details_runtime))
        assertEquals(View.GONE, details.visibility(R.id.fragment_movie_details_ytview))
        // The show's cast has its own order, "Mara Quell" first, unlike the movie's.
        assertEquals(listOf("Mara Quell", "Ines Varga"), actors(details).names())
    }
}
