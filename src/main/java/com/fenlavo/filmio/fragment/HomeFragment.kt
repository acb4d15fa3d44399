/*
 * Builds the home screen from two Retrofit requests. The first fills a pager of covers from the
 * first page of popular movies. The second fills a list of upcoming movies, appended to movies
 * page by page as the user scrolls. For that list, onCreateView requests the page held in
 * pageCount, and a scroll listener requests again once the list rests at its bottom. Each success
 * appends the results, advances pageCount and hides the loader. The loading flag stays set from
 * each request through any retries, keeping these paths from overlapping.
 */
package com.fenlavo.filmio.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenlavo.filmio.R
import com.fenlavo.filmio.api.methods.GetMovies
import com.fenlavo.filmio.api.models.movie.Movie
import com.fenlavo.filmio.api.models.movie.MovieResponse
import com.fenlavo.filmio.ui.adapters.CoverAdapter
import com.fenlavo.filmio.ui.adapters.UpcomingAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class HomeFragment : Fragment() {
    private var activity: Activity? = null

    /**
     * One instance serves both the upcoming-list requests and the cover request.
     */
    private val getMovies = GetMovies()
    /**
     * Kept across view recreation; the adapter is built on this same list, so earlier pages
     * reappear with a new view.
     */
    val movies: MutableList<Movie> = mutableListOf()
    lateinit var adapter: UpcomingAdapter

    lateinit var loader: RelativeLayout

    /**
     * Page to request next; it starts at 1 and becomes 2 after the first successful reply.
     */
    var pageCount: Int = 1

    /** Set while a page is asked for or waits for its retry, so that no second request joins it. */
    private var loading = false

    private lateinit var root: View
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_home, container, false)

        activity = root.context as AppCompatActivity

        // Clear the translucent status bar flag
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        recyclerView = root.findViewById(R.id.upcoming_recycler_view)

        loader = root.findViewById(R.id.relative_loader)

        // LinearLayoutManager lays rows out vertically by default, which is the direction
        // canScrollVertically checks in the scroll listener.
        recyclerView.layoutManager = LinearLayoutManager(root.context)

        // Attach the adapter
        adapter = UpcomingAdapter(requireContext(), movies)
        recyclerView.adapter = adapter

        // Set a cache of the elements of the adapter
        recyclerView.setItemViewCacheSize(150)

        // Avoids a duplicate request when the view is rebuilt while an earlier page or its retry
        // is still pending.
        if (!loading) loadData(pageCount)
        initScroll()
        // Independent of the loading flag, so the covers are requested again each time the view is
        // created.
        loadCovers(root.findViewById(R.id.home_cover_pager))

        return root
    }

    private fun initScroll() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                super.onScrollStateChanged(view, newState)

                // Load the next page once the list is scrolled to the bottom
                if (!loading && !recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadData(pageCount)
                }
            }
        })
    }

    fun loadData(page: Int) {
        // Raised before the thread starts, so the scroll listener sees it at once.
        loading = true
        try {
            Thread {
                val request = getMovies.getUpcomingMovies(page)

                request.enqueue(object : Callback<MovieResponse> {
                    override fun onResponse(
                        call: Call<MovieResponse>,
                        response: Response<MovieResponse>
                    ) {
                        if (response.isSuccessful) {
                            // Only success clears the flag; a failing page keeps it set through
                            // every retry.
                            loading = false
                            val responseBody = response.body()!!

                            movies.addAll(responseBody.results)
                            adapter.updateData(movies)

                            // Incremented after the rows are appended; on failure it stays put, so
                            // the retry asks for the same page.
                            pageCount++

                            if (loader.visibility == View.VISIBLE) {
                                loader.removeAllViewsInLayout()
                                loader.visibility = View.GONE
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<MovieResponse>, t: Throwable) {
                        val handler = Handler()
                        // Retries the current page after 5 seconds, repeating for as long as
                        // failures continue and the fragment is not destroyed.
                        handler.postDelayed({
                            if (isAdded) loadData(pageCount)
                        }, 5000L)  // 5000ms = 5sec
                    }
                })
            }.start()
        } catch (e: Exception) {
            Toast.makeText(context, e.cause!!.message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the pager once with the covers of the first page of popular movies.
     */
    private fun loadCovers(pager: ViewPager) {
        // A failed or non-success reply leaves the pager without an adapter; no retry is
        // scheduled.
        getMovies.getPopularMovies(1).enqueue(object : Callback<MovieResponse> {
            override fun onResponse(call: Call<MovieResponse>, response: Response<MovieResponse>) {
                if (response.isSuccessful) {
                    // The body is taken as non-null whenever the status is successful.
                    pager.adapter = CoverAdapter(response.body()!!.results, pager.context)
                }
            }

            override fun onFailure(call: Call<MovieResponse>, t: Throwable) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the fetched movies when the fragment itself is destroyed, not just its view.
        movies.clear()
    }
}
