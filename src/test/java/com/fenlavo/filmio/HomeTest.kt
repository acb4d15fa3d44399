package com.fenlavo.filmio

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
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
        waitUntil { list.adapter!!.itemCount == 4 }
        assertEquals(View.GONE, home.shown.visibility(R.id.relative_loader))
        // All replies of page 1 are in before the next page comes: the replies of a row bound
        // again while its earlier ones are on their way race, as the adapter's comment says.
        for (position in 0 until 4) assertRow(list, position)

        list.row(0)
        list.smoothScrollToPosition(3)
        waitUntil { list.adapter!!.itemCount == 6 }
        for (position in 0 until 6) assertRow(list, position)
    }

    @Test
    fun failedRequestIsRetriedAfterFiveSeconds() {
        server.failing = true
        try {
            val list = list(startHome())
            runAWhile()
            assertEquals(0, list.adapter!!.itemCount)

            server.failing = false
            waitUntil { list.adapter!!.itemCount == 4 }
        } finally {
            server.failing = false
        }
    }

    @Test
    fun coversShowPopularMoviesAndToastTheirTitles() {
        val pager = startHome().shown.requireView().findViewById<ViewPager>(R.id.home_cover_pager)
        waitUntil { pager.adapter != null }
        assertEquals(4, pager.adapter!!.count)

        val toasts = mutableSetOf<String>()
        for (position in 0 until 4) {
            pager.setCurrentItem(position, false)
            shadowOf(Looper.getMainLooper()).idle()
            for (child in 0 until pager.childCount) {
                pager.getChildAt(child).performClick()
                toasts += ShadowToast.getTextOfLatestToast().toString()
            }
        }
        assertEquals(setOf("The Quiet Moon", "Harbour Lights", "Summer of Kites", "Red Relay"), toasts)
    }
}
