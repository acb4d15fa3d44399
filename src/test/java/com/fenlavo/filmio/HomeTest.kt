/*
 * Tests the Home screen against a server that serves pages of four. It covers the upcoming rows
 * and their genres, paging to six rows, the retry after failed requests, and the cover pager. Row
 * n is checked against entry n of upcoming. Genres arrive after the title, so assertRow waits for
 * them. The rebinding check makes sure a row rebound before its genres come shows only the genres
 * of its last position.
 */
package com.fenlavo.filmio

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenlavo.filmio.fragment.HomeFragment
import com.fenlavo.filmio.ui.adapters.UpcomingAdapter
import com.fenlavo.filmio.ui.views.VerticalItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /** The upcoming movies of the data file by release date: title, overview, genres. */
    private val upcoming = listOf(
        Triple("Harbour Lights", "A ferry captain takes one last night crossing.", "Drama"),
        Triple("Iron Orchard", "Two thieves plan a heist in a greenhouse.", "Action/Crime"),
        Triple("Paper Comets", "A school's rocket club aims for the sky.", "Animation/Comedy"),
        Triple("The Quiet Moon", "A lone engineer wakes on a silent station.", "Science Fiction/Drama"),
        Triple("Grand Detour", "A wedding party takes the scenic route.", "Comedy"),
        Triple("Cold Ledger", "An auditor finds a second set of books.", "Crime/Drama"),
    )

    private fun list(home: HomeActivity) =
        home.shown.requireView().findViewById<RecyclerView>(R.id.upcoming_recycler_view)

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** Row [position] shows its movie, and each of its genres once, each followed by "/". */
    private fun assertRow(list: RecyclerView, position: Int) {
        val row = list.row(position)
        val (title, overview, genres) = upcoming[position]
        assertEquals(title, text(row, R.id.item_title))
        assertEquals(overview, text(row, R.id.item_subtitle))
        // The order of genres in the text is not fixed, so both sides are sorted. For
        // "Action/Crime", a shown "Crime/Action/" drops its last "/" and sorts to [Action, Crime],
        // which matches. A shown "Action/Crime/Action/" fails, because each genre must appear
        // once.
        val expected = genres.split("/").sorted()
        waitUntil {
            val shown = text(row, R.id.item_genres)
            shown.endsWith("/") && shown.dropLast(1).split("/").sorted() == expected
        }
    }

    @Test
    fun upcomingMoviesPageAndKeepTheirGenres() {
        val home = startHome()
        val list = list(home)
        // The first page is 4 of the 6 upcoming movies.
        waitUntil { list.adapter!!.itemCount == 4 }
        assertEquals(View.GONE, home.shown.visibility(R.id.relative_loader))
        for (position in 0 until 4) assertRow(list, position)

        // A row bound again while its genres are on their way shows those of its last binding, once.
        val holder = list.getChildViewHolder(list.row(0)) as VerticalItem
        (list.adapter as UpcomingAdapter).run {
            // Binding position 1 and then position 2 twice starts three genre loads for one
            // holder; only the genres of the last position, Paper Comets, may show, and only once.
            onBindViewHolder(holder, 1)
            onBindViewHolder(holder, 2)
            onBindViewHolder(holder, 2)
        }
        runAWhile()
        // The trailing "/" leaves an empty last piece that sorts first, so "Comedy/Animation/"
        // gives ["", "Animation", "Comedy"].
        assertEquals(listOf("", "Animation", "Comedy"), holder.genres.text.split("/").sorted())

        list.reachEndTwiceWhileDown()
        // The second page holds the two remaining movies, Grand Detour and Cold Ledger, and rows 4
        // and 5 are checked against them.
        assertEquals(6, list.adapter!!.itemCount)
        for (position in 0 until 6) assertRow(list, position)
    }

    @Test
    fun failedRequestIsRetriedAfterFiveSecondsWhileTheScreenLasts() {
        // The controller is built inside whileAnswering, so the first page gets 503 and the list
        // stays empty until the retry five seconds later succeeds.
        val controller = whileAnswering(503) { homeController().also { runAWhile() } }
        val list = list(controller.get())
        assertEquals(0, list.adapter!!.itemCount)
        waitUntil { list.adapter!!.itemCount == 4 }

        val home = controller.get().shown as HomeFragment
        // Swiping to the end while offline starts a next-page request that fails and schedules a
        // retry; the activity is destroyed before that retry is due.
        whileDown { list.swipeUp() }
        controller.pause().stop().destroy()
        // The looper passes the 5 s delay that the failed page scheduled, and then the destroyed
        // fragment's movies is checked.
        retryOnce()
        assertEquals(0, home.movies.size)
    }

    @Test
    fun coversShowPopularMoviesAndToastTheirTitles() {
        val pager = startHome().shown.requireView().findViewById<ViewPager>(R.id.home_cover_pager)
        waitUntil { pager.adapter != null }
        assertEquals(4, pager.adapter!!.count)

        val toasts = mutableSetOf<String>()
        for (position in 0 until 4) {
            pager.setCurrentItem(position, false)
            // Idling lets the pager lay out its pages for the new position before they are
            // clicked.
            shadowOf(Looper.getMainLooper()).idle()
            // The pager may hold more than one page as children, so every child is clicked and the
            // toasts are gathered into a set; four distinct titles show that each cover toasts its
            // own movie.
            for (child in 0 until pager.childCount) {
                pager.getChildAt(child).performClick()
                toasts += ShadowToast.getTextOfLatestToast().toString()
            }
        }
        assertEquals(setOf("The Quiet Moon", "Harbour Lights", "Summer of Kites", "Red Relay"), toasts)
    }
}
