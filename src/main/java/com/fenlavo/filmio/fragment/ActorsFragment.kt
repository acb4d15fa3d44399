/*
 * Shows a growing list of popular actors, fetched one page at a time through GetPeople and
 * appended to people. onCreateView wires the RecyclerView to an ActorAdapter and asks for the
 * first page. A scroll listener asks for the next page once the list rests at its bottom.
 * loadData, the listener and the retry path share the loading flag and pageCount. pageCount only
 * advances on a successful reply, so a failed page is asked for again rather than skipped.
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
import com.fenlavo.filmio.api.methods.GetPeople
import com.fenlavo.filmio.api.models.person.Person
import com.fenlavo.filmio.api.models.person.PersonResponse
import com.fenlavo.filmio.ui.adapters.ActorAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ActorsFragment : Fragment() {
    private var activity: Activity? = null

    /**
     * The adapter is built on this list, and the list outlives the view, so rows fetched earlier
     * show again when the view is recreated, until onDestroy clears it.
     */
    var people: MutableList<Person> = mutableListOf()
    lateinit var adapter: ActorAdapter

    lateinit var loader: RelativeLayout

    /**
     * Next page to request, starting at 1; after pages 1 and 2 have arrived it holds 3.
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
        root = inflater.inflate(R.layout.fragment_actors, container, false)

        activity = root.context as AppCompatActivity

        // Clear the translucent status bar flag
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        recyclerView = root.findViewById(R.id.fragment_actors_recycler)

        loader = root.findViewById(R.id.fragment_actors_loader)

        // Attach the adapter
        adapter = ActorAdapter(requireContext(), people, R.id.action_navigation_actors_to_actorInfoFragment)
        recyclerView.adapter = adapter

        // Set a cache of the elements of the adapter
        recyclerView.setItemViewCacheSize(150)

        // Skipped when the view is rebuilt while a request or its retry is still pending; that
        // pending reply fills the list and calls the current adapter field.
        if (!loading) loadData(pageCount)
        initScroll()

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
        // Set before the thread starts, so a scroll event in between cannot start a second request
        // for the same page.
        loading = true
        try {
            Thread {
                val request = GetPeople().getPopularActors(page)

                request.enqueue(object : Callback<PersonResponse> {
                    override fun onResponse(
                        call: Call<PersonResponse>,
                        response: Response<PersonResponse>
                    ) {
                        if (response.isSuccessful) {
                            // Cleared only on success; during failures it stays set across every
                            // retry.
                            loading = false
                            people.addAll(response.body()!!.results)
                            adapter.updateData(people)

                            // Advanced after the rows are added, so the next scroll-triggered call
                            // asks for the following page.
                            pageCount++

                            if (loader.visibility == View.VISIBLE) {
                                loader.removeAllViewsInLayout()
                                loader.visibility = View.GONE
                            }
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<PersonResponse>, t: Throwable) {
                        val handler = Handler()
                        // Retries the same page every 5 seconds for as long as requests keep
                        // failing and the fragment is not destroyed.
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

    override fun onDestroy() {
        super.onDestroy()
        people.clear()
    }

}
