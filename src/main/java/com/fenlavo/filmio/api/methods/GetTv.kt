/*
 * Builds the popular-shows, single-show and show-credits requests with the key and the locale's
 * language. getTvActors returns MovieCredit because the show credits use the same cast shape as
 * movie credits.
 */
package com.fenlavo.filmio.api.methods

import com.fenlavo.filmio.api.AppService
import com.fenlavo.filmio.api.Config
import com.fenlavo.filmio.api.models.movie.MovieCredit
import com.fenlavo.filmio.api.models.tv.Tv
import com.fenlavo.filmio.api.models.tv.TvResponse

import java.util.Locale

import retrofit2.Call

class GetTv {
    private val KEY = "YOUR_TMDB_API_KEY"
    var locale = Locale.getDefault()
    /**
     * Taken from locale only at construction; assigning locale afterwards leaves LANG unchanged.
     */
    private val LANG = locale.language

    var appService: AppService = Config.retrofit.create(AppService::class.java)

    fun getPopularTv(page: Int): Call<TvResponse> {
        return appService.GET_POPULAR_TV(KEY, page, LANG)
    }

    fun getTvShow(id: Int): Call<Tv> {
        return appService.GET_TV(id, KEY, LANG)
    }

    fun getTvActors(id: Int): Call<MovieCredit> {
        return appService.GET_TV_CREDITS(id, KEY, LANG)
    }
}
