/*
 * Tests the details screen, reached from the upcoming list, by direct navigation, and for shows.
 * It checks the facts, the trailer view, the cast group and its link to a person, and that the
 * banner is still single after a pause and resume. It also covers a failed request, leaving before
 * the replies come, a movie without a video, and an unknown id.
 */
package com.fenlavo.filmio

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.filmio.fragment.ActorInfoFragment
import com.fenlavo.filmio.fragment.MovieDetailsFragment
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovieDetailsTest {
    /** Taps row [position] of the upcoming movies and returns the details that open. */
    private fun openUpcoming(home: HomeActivity, position: Int): MovieDetailsFragment {
        val list = home.shown.requireView().findViewById<RecyclerView>(R.id.upcoming_recycler_view)
        // Waits for the first page, so that the row at position exists before it is tapped.
        waitUntil { list.adapter!!.itemCount == 4 }
        list.row(position).performClick()
        waitUntil { home.shown is MovieDetailsFragment }
        return home.shown as MovieDetailsFragment
    }

    @Test
    fun movieShowsDetailsTrailerActorsAndBanner() {
        val controller = homeController()
        val home = controller.get()
        val details = openUpcoming(home, 1)
        waitUntil { details.text(R.id.fragment_movie_details_title) == "Iron Orchard" }
        assertEquals("Two thieves plan a heist in a greenhouse.", details.text(R.id.fragment_movie_details_overview))
        // Each genre is followed by "/", so two genres give "Action/Crime/".
        assertEquals("Action/Crime/", details.text(R.id.fragment_movie_details_genres))
        assertEquals("142", details.text(R.id.fragment_movie_details_runtime))
        assertEquals("2026-12-11", details.text(R.id.fragment_movie_details_release_date))
        assertEquals(View.GONE, details.visibility(R.id.relative_loader))

        val cast = actors(details)
        assertEquals(listOf("Ines Varga", "Mara Quell"), cast.names())
        assertEquals(View.VISIBLE, details.visibility(R.id.fragment_movie_details_ytview))
        // The app goes to the background and comes back: one banner still.
        controller.pause().resume()
        assertEquals(1, column(details).count { it is AdView })

        cast.row(0).performClick()
        waitUntil { home.shown is ActorInfoFragment }
        val info = home.shown
        waitUntil { info.text(R.id.fragment_actor_info_name) == "Ines Varga" }
        assertEquals("Ines Varga trained as a stunt performer.", info.text(R.id.fragment_actor_info_biography))
    }

    @Test
    fun failedDetailsAreRetriedAlone() {
        // Details requests are cut while the screen opens, so the title is missing at first and
        // arrives only with the retry.
        val details = whileDown(Regex("/movie/\\d+")) { openUpcoming(startHome(), 1).also { runAWhile() } }
        // The loader stays in place while the details are missing.
        assertEquals(View.VISIBLE, details.visibility(R.id.relative_loader))
        waitUntil { details.text(R.id.fragment_movie_details_title) == "Iron Orchard" }
        runAWhile()
        // Even though the details took a retry, the column holds a single ACTORS group, so the
        // cast is not added twice.
        assertEquals(1, actorGroups(details).size)
    }

    @Test
    fun leavingBeforeTheRepliesComeIsSafe() {
        val home = startHome()
        val navigation = Navigation.findNavController(home, R.id.nav_host_fragment)
        val fragments = home.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        // Opens one movie (102) and one show (202) by id and leaves each before the replies
        // arrive. runAWhile then lets those replies reach a fragment that is gone, and the test
        // passes if nothing throws.
        for ((key, id) in listOf("movieId" to 102, "tvId" to 202)) {
            // Opened and left at once: the replies come after.
            navigation.navigate(R.id.action_navigation_home_to_movieDetailsFragment, Bundle().apply { putInt(key, id) })
            fragments.executePendingTransactions()
            assertTrue(home.shown is MovieDetailsFragment)
            navigation.popBackStack()
            fragments.executePendingTransactions()
            runAWhile()
        }
    }

    @Test
    fun movieWithoutVideoHidesThePlayer() {
        val details = openUpcoming(startHome(), 2)
        waitUntil { details.text(R.id.fragment_movie_details_title) == "Paper Comets" }
        // Paper Comets has no video in the data file, so the player view must end up GONE.
        waitUntil { details.visibility(R.id.fragment_movie_details_ytview) == View.GONE }
    }

    @Test
    fun unknownMovieKeepsTheLoader() {
        val home = startHome()
        Navigation.findNavController(home, R.id.nav_host_fragment)
            .navigate(R.id.action_navigation_home_to_movieDetailsFragment, Bundle().apply { putInt("movieId", 999) })
        waitUntil { home.shown is MovieDetailsFragment }
        runAWhile()

        val details = home.shown as MovieDetailsFragment
        assertEquals(View.VISIBLE, details.visibility(R.id.relative_loader))
        assertEquals("", details.text(R.id.fragment_movie_details_title))
        assertEquals("", details.text(R.id.fragment_movie_details_overview))
    }
}
