/*
 * Shows a growing list of popular TV entries, fetching one page at a time through GetTv and
 * appending each page to the tvs list that the adapter reads. onCreateView builds the adapter over
 * tvs and requests the first page. A scroll listener requests the next page once the list reaches
 * its end. The loading flag and pageCount are shared by the view setup, the scroll listener and
 * the network callbacks. A successful response clears the flag and advances pageCount, while a
 * failure leaves both as they are and schedules a retry of the same page.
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
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.filmio.R
import com.fenlavo.filmio.api.methods.GetTv
import com.fenlavo.filmio.api.models.movie.Film
import com.fenlavo.filmio.api.models.tv.TvResponse
import com.fenlavo.filmio.ui.adapters.FilmAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class TvFragment : Fragment() {

    private var recyclerView: RecyclerView? = null
    private var activity: Activity? = null
    /**
     * The adapter is built over this list, and the network callback appends each page's results to
     * it.
     */
    val tvs = mutableListOf<Film>()
    var adapter: FilmAdapter? = null
    /**
     * The next page to request, starting at 1 and raised only after a successful response, so
     * after pages 1 and 2 load it reads 3.
     */
    var pageCount = 1
    var loader: RelativeLayout? = null

    /** Set while a page is asked for or waits for its retry, so that no second request joins it. */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tv, container, false)
        // Requires the host to be an AppCompatActivity; any other context makes this cast throw.
        activity = view.context as AppCompatActivity
        activity!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        loader = view.findViewById(R.id.relative_loader)
        recyclerView = view.findViewById(R.id.fragment_tv_recycler)

        adapter = FilmAdapter(
            requireContext(), tvs, R.id.action_navigation_tv_to_movieDetailsFragment, false
        )
        recyclerView!!.adapter = adapter
        recyclerView!!.setItemViewCacheSize(150)
        // A recreated view keeps tvs and pageCount, so this asks for the page after those already
        // held unless a request or retry is still pending.
        if (!loading) loadData(pageCount)

        initScroll()
        return view
    }

    private fun initScroll() {
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                super.onScrollStateChanged(view, newState)
                // Load the next page once the list is scrolled to the bottom and has settled
                if (!loading && !recyclerView!!.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadData(pageCount)
                }
            }
        })


    }


    internal fun loadData(page: Int) {
        loading = true
        try {
            // The new thread only builds and enqueues the call, and results come back through the
            // callback methods below.
            Thread {
                val request = GetTv().getPopularTv(page)
                request.enqueue(object : Callback<TvResponse?> {
                    override fun onResponse(
                        call: Call<TvResponse?>,
                        response: Response<TvResponse?>
                    ) {

                        // A non-2xx response is routed into onFailure as an HttpException, so it
                        // shares the retry path and loading stays set.
                        if (response.isSuccessful) {
                            loading = false
                            // Assumes a successful response has a body, and appends its results
                            // after the entries already shown.
                            tvs.addAll(response.body()!!.results)
                            adapter!!.updateData(tvs)
                            pageCount++
                            if (loader!!.visibility==View.VISIBLE){
                                loader?.removeAllViewsInLayout()
                                loader?.visibility = View.GONE

                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<TvResponse?>, t: Throwable) {
                        // Retry the current page after a delay
                        val handler = Handler()
                        // The retry reads the field rather than the parameter, so it re-requests
                        // the page that has not loaded yet. Handler() binds to the thread running
                        // this callback. Once the fragment is destroyed, the retry asks for nothing.
                        handler.postDelayed({ if (isAdded) loadData(pageCount) }, 5000)

                    }
                })
            }.start()
        } catch (t: Exception) {
            // Only exceptions thrown while creating or starting the thread land here, and request
            // errors go through onFailure instead.
            Toast.makeText(context, t.cause!!.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed rather than only its view, so entries persist
        // across view recreation.
        tvs.clear()
    }
}
