/*
 * Shows the details of one movie or TV show, picked by a movieId or tvId argument, and fills a
 * fixed set of views from network responses. onCreateView looks up the views, then calls either
 * getMovie or getTv. Those enqueue separate Retrofit calls: details and credits for both, plus a
 * trailer for movies. Each callback writes into the shared view fields and may append an actor
 * group to linearLayout. The loader overlay stays until a details call succeeds, and failed
 * details calls are retried. onResume appends an ad banner to the same linearLayout, onDestroyView
 * destroys it, and onDestroy releases the video player.
 */
package com.fenlavo.filmio.fragment

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.fenlavo.filmio.R
import com.fenlavo.filmio.api.methods.GetMovies
import com.fenlavo.filmio.api.methods.GetTv
import com.fenlavo.filmio.api.models.movie.Movie
import com.fenlavo.filmio.api.models.movie.MovieCredit
import com.fenlavo.filmio.api.models.tv.Tv
import com.fenlavo.filmio.api.models.video.VideoResponse
import com.fenlavo.filmio.ui.adapters.ActorAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MovieDetailsFragment : Fragment() {
    private val getMovies = GetMovies()
    val getTv = GetTv()
    /**
     * The inflated layout. Every callback reaches the page through it and the view fields below,
     * all of which are set in onCreateView before any request is enqueued.
     */
    var root: View? = null
    private var activity : Activity? = null
    var loader : RelativeLayout? = null
    var linearLayout : LinearLayout? = null
    var backdrop : ImageView? = null
    var poster : ImageView? = null
    var overview : TextView? = null
    var title : TextView? = null
    var genres : TextView? = null
    var runtime : TextView? = null
    var releaseDate : TextView? = null
    var yt_view : YouTubePlayerView? = null
    /**
     * Both ids are read from the fragment arguments, and 0 means that argument was not given.
     */
    private var movieId = 0
    private var tvId = 0
    private var subTitle : TextView? = null
    private var banner : AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_movie_details, container, false)
        // The hosting activity is taken from the inflated view's context, and the cast requires it
        // to be an AppCompatActivity.
        activity = root!!.context as AppCompatActivity
        val window = activity?.window
        // The flag goes on the activity's window, so the status bar turns translucent for the
        // whole screen, not only this fragment.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )

        loader = root!!.findViewById(R.id.relative_loader)
        linearLayout = root!!.findViewById(R.id.fragment_movie_details_linear)
        backdrop = root!!.findViewById(R.id.fragment_movie_details_backdrop)
        poster = root!!.findViewById(R.id.fragment_movie_details_poster)
        overview = root!!.findViewById(R.id.fragment_movie_details_overview)
        title = root!!.findViewById(R.id.fragment_movie_details_title)
        genres = root!!.findViewById(R.id.fragment_movie_details_genres)
        runtime = root!!.findViewById(R.id.fragment_movie_details_runtime)
        releaseDate = root!!.findViewById(R.id.fragment_movie_details_release_date)

        yt_view = root!!.findViewById(R.id.fragment_movie_details_ytview)
        // Registering the player view as a lifecycle observer lets it follow this fragment's
        // lifecycle events.
        yt_view?.let { lifecycle.addObserver(it) }


        // Arguments must be present, because a missing bundle throws here.
        val args = arguments!!
        movieId = args.getInt("movieId", 0)
        tvId = args.getInt("tvId", 0)

        // A nonzero movieId takes precedence: movieId=5 with tvId=9 loads only the movie. With
        // both 0, nothing is requested and the loader stays shown.
        if (movieId != 0) {
            getMovie(movieId)
        } else if(tvId != 0) {
            // TV shows get no trailer request, so the player is hidden up front.
            yt_view?.visibility = View.GONE
            getTv(tvId)
        }

        return root
    }


    override fun onResume() {
        super.onResume()

        // A banner is created and appended once per view, so resuming the same view keeps it. It
        // lands after whatever groups linearLayout already holds at that moment.
        if (banner?.parent === linearLayout) return
        val ad = AdView(requireContext())
        banner = ad
        ad.adSize = AdSize.FULL_BANNER
        ad.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        val adRequest = AdRequest
            .Builder()
            .build()
        ad.loadAd(adRequest)
        // linearLayout is set by onCreateView, which runs before onResume for this view.
        linearLayout!!.addView(ad)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the next view's onResume builds a fresh banner, because the old banner's
        // parent is the old linearLayout, not the one from the new view.
        banner?.destroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released when the fragment itself is destroyed, not with each view.
        yt_view?.release()
    }

    private fun getTv(tv : Int) {
        // runBlocking waits for the launched job, but the job only enqueues two calls, so this
        // returns quickly. Every result arrives later in the callbacks below.
        runBlocking {
            try {
                val job = launch {
                    val tvCall = getTv.getTvShow(tv)
                    tvCall.enqueue(object: Callback<Tv> {
                        override fun onResponse(call: Call<Tv>, response: Response<Tv>) {
                            if(response.isSuccessful) {
                                // A successful response is expected to carry a body.
                                val show = response.body()!!
                                overview!!.text = show.overview
                                // Image paths from the response are appended to a fixed w500 image
                                // base. Glide is tied to root, so the loads follow that view's
                                // lifecycle.
                                Glide.with(root!!)
                                    .load("https://image.tmdb.org/t/p/w500" + show.backdrop_path)
                                    .into(backdrop!!)
                                Glide.with(root!!)
                                    .load("https://image.tmdb.org/t/p/w500" + show.poster_path)
                                    .into(poster!!)
                                title!!.text = show.name
                                // Each genre name is appended with a trailing slash to the text
                                // already there: Drama and Crime give "Drama/Crime/" after any
                                // existing text.
                                for (gen in show.genres) {
                                    genres!!.text = genres!!.text.toString() + gen.name + "/"
                                }
                                // TV details supply no runtime, so the field is cleared.
                                runtime!!.text = ""
                                releaseDate!!.text = show.first_air_date

                                // The loader is hidden only by a successful details response. A
                                // failed details call leaves it covering the screen until a retry
                                // succeeds, even if credits load.
                                if(loader!!.visibility == View.VISIBLE) {
                                    loader?.removeAllViewsInLayout()
                                    loader?.visibility = View.GONE
                                }

                            }

                        }

                        override fun onFailure(call: Call<Tv>, t: Throwable) {
                            // Asks for the details again after 5 seconds while the fragment lasts.
                            Handler().postDelayed({
                                if (isAdded) call.clone().enqueue(this)
                            }, 5000)
                        }


                    })

                    // Credits are requested right away, in parallel with the details, and either
                    // response may arrive first.
                    val actors = getTv.getTvActors(tv)
                    actors.enqueue(object: Callback<MovieCredit> {
                        override fun onResponse(
                            call: Call<MovieCredit>,
                            response: Response<MovieCredit>
                        ) {
                            if(response.isSuccessful) {
                                val credit = response.body()!!

                                // The group is inflated without a parent and is attached below
                                // only when the cast is non-empty.
                                val group = LayoutInflater.from(root!!.context).inflate(R.layout.group_item, null, false)
                                group.findViewById<TextView>(R.id.group_title).text = "ACTORS"
                                val recyclerView : RecyclerView = group.findViewById(R.id.group_recycler_view)
                                // Three columns per row: seven actors fill three rows, the last
                                // holding one.
                                recyclerView.layoutManager = GridLayoutManager(context, 3)
                                recyclerView.isNestedScrollingEnabled = false
                                recyclerView.adapter = ActorAdapter(root!!.context, credit.cast, R.id.action_movieDetailsFragment_to_actorInfoFragment)

                                // The group lands after whatever linearLayout already holds, such
                                // as the banner if onResume has already run.
                                if(credit.cast.size != 0 && credit.cast != null) {
                                    linearLayout!!.addView(group)
                                }
                            }
                        }

                        // A failed credits call is not asked for again, so the page simply shows
                        // no actor group.
                        override fun onFailure(call: Call<MovieCredit>, t: Throwable) {

                        }

                    })
                }
                job.start()
            } catch(e: Exception) {
                Toast.makeText(context, e.cause!!.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Starts a thread whose only work is to enqueue three calls: details, trailer and credits. The
     * thread ends right after, and the results come back through the callbacks.
     */
    fun getMovie(movieId : Int) {
        try {
            val thread = Thread {
                val movieCall = getMovies.getMovie(movieId)
                movieCall.enqueue(object : Callback<Movie?> {
                    override fun onResponse(call: Call<Movie?>, response: Response<Movie?>) {
                        if (response.isSuccessful) {
                            // A successful response is expected to carry a body.
                            val movie = response.body()!!
                            overview!!.text = movie.overview
                            Glide.with(root!!)
                                .load("https://image.tmdb.org/t/p/w500" + movie.backdrop_path)
                                .into(backdrop!!)
                            Glide.with(root!!)
                                .load("https://image.tmdb.org/t/p/w500" + movie.poster_path)
                                .into(poster!!)
                            title!!.text = movie.title
                            // Genres are appended the same way as for TV, each name followed by a
                            // slash.
                            for (gen in movie.genres) {
                                genres!!.text = genres!!.text.toString() + gen.name + "/"
                            }
                            // toInt() drops any fraction before the runtime is shown as text.
                            runtime!!.text = movie.runtime.toInt().toString()
                            releaseDate!!.text = movie.release_date

                            // The loader is removed only here, once details have arrived, whatever
                            // the trailer and credits calls did.
                            if(loader!!.visibility == View.VISIBLE) {
                                loader?.removeAllViewsInLayout()
                                loader?.visibility = View.GONE
                            }

                        }
                    }

                    // Only the details are asked for again, not the video and credits. Retries
                    // continue every 5000 ms for as long as the details call keeps failing and the
                    // fragment lasts.
                    override fun onFailure(call: Call<Movie?>, t: Throwable) {
                        // Retry the request after a short delay
                        val handler = Handler()
                        handler.postDelayed({
                            if (isAdded) call.clone().enqueue(this)
                        }, 5000)
                    }

                })

                val movieVidCall = getMovies.getMovieVideo(movieId)
                movieVidCall.enqueue(object: Callback<VideoResponse> {
                    override fun onResponse(
                        call: Call<VideoResponse>,
                        response: Response<VideoResponse>
                    ) {
                        if (response.isSuccessful) {
                            // Only the first video in the results is used. An empty or missing
                            // list hides the player instead.
                            val video = response.body()?.results?.firstOrNull()
                            if (video != null) {
                                yt_view?.visibility = View.VISIBLE
                                // The video is loaded once the player is ready, at once if it
                                // already is, since loadVideo needs a ready player instance.
                                yt_view?.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                                    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                                        youTubePlayer.loadVideo(video.key, 0f)
                                    }
                                })
                            } else {
                                yt_view?.visibility = View.GONE
                            }
                        }
                    }

                    // A failed trailer call changes nothing, so the player keeps whatever
                    // visibility it already had.
                    override fun onFailure(call: Call<VideoResponse>, t: Throwable) {

                    }

                })

                val movieActorsCall = getMovies.getMovieCredits(movieId)
                movieActorsCall.enqueue(object: Callback<MovieCredit> {
                    override fun onResponse(
                        call: Call<MovieCredit>,
                        response: Response<MovieCredit>
                    ) {
                        if(response.isSuccessful) {
                            val credit = response.body()!!

                            // Builds the same actor group as the TV path, from this movie's cast.
                            val group = LayoutInflater.from(root!!.context).inflate(R.layout.group_item, null, false)
                            group.findViewById<TextView>(R.id.group_title).text = "ACTORS"
                            val recyclerView : RecyclerView = group.findViewById(R.id.group_recycler_view)
                            recyclerView.layoutManager = GridLayoutManager(context, 3)
                            recyclerView.isNestedScrollingEnabled = false
                            recyclerView.adapter = ActorAdapter(root!!.context, credit.cast, R.id.action_movieDetailsFragment_to_actorInfoFragment)

                            // As on the TV path, the group is appended after whatever linearLayout
                            // holds when credits arrive.
                            if(credit.cast.size != 0 && credit.cast != null) {
                                linearLayout!!.addView(group)
                            }
                        }
                    }

                    // Credits failures are ignored, and the page shows no actor group.
                    override fun onFailure(call: Call<MovieCredit>, t: Throwable) {

                    }

                })
            }
            thread.start()
        } catch(e: Exception) {
            // Only exceptions thrown while creating or starting the thread reach this block.
            // Request errors go to the onFailure callbacks instead.
            Toast.makeText(context, e.cause!!.message, Toast.LENGTH_SHORT).show()
        }
    }


}
