/*
 * Builds movie requests on the Retrofit service made from the shared Config client, passing the
 * key, and the language for every request except videos. Each method returns a Call that has not
 * yet been executed, which the caller must enqueue or execute.
 */
package com.fenlavo.filmio.api.methods

import com.fenlavo.filmio.api.AppService
import com.fenlavo.filmio.api.Config
import com.fenlavo.filmio.api.models.movie.Movie
import com.fenlavo.filmio.api.models.movie.MovieCredit
import com.fenlavo.filmio.api.models.movie.MovieResponse
import com.fenlavo.filmio.api.models.video.VideoResponse

import java.util.Locale

import retrofit2.Call

class GetMovies {
    private val KEY = "YOUR_TMDB_API_KEY"
    var locale = Locale.getDefault()
    /**
     * Read once when the object is created, from the default locale; for example, French gives
     * "fr". Assigning locale later does not change it.
     */
    private val LANG = locale.language

    var appService: AppService = Config.retrofit.create(AppService::class.java)

    /*
    * get request with service api
    * */
    fun getPopularMovies(page: Int): Call<MovieResponse> {
        return appService.GET_POPULAR_MOVIES(KEY, page, LANG, LANG)
    }

    fun getUpcomingMovies(page: Int): Call<MovieResponse> {
        return appService.GET_UPCOMING_MOVIE(KEY, page, LANG, LANG)
    }

    fun getMovie(id: Int): Call<Movie> {
        return appService.GET_MOVIE(id, KEY, LANG, LANG)
    }

    fun getMovieCredits(id: Int): Call<MovieCredit> {
        return appService.GET_MOVIE_CREDITS(id, KEY, LANG, LANG)
    }

    fun getMovieVideo(id: Int): Call<VideoResponse> {
        // Only this request leaves out the language arguments.
        return appService.GET_MOVIE_VIDEOS(id, KEY)
    }
}
