/*
 * Wraps the genre request so that callers pass only an id; the key and the device language are
 * added here.
 */
package com.fenlavo.filmio.api.methods

import com.fenlavo.filmio.api.AppService
import com.fenlavo.filmio.api.Config
import com.fenlavo.filmio.api.models.genre.Genre

import java.util.Locale

import retrofit2.Call

class GetGenres {
    private val KEY = "YOUR_TMDB_API_KEY"
    var locale = Locale.getDefault()
    /**
     * LANG is read once, when the object is built, so later changes to locale do not reach it.
     */
    private val LANG = locale.language

    var appService: AppService = Config.retrofit.create(AppService::class.java)

    fun getMoviesGenre(id: Int): Call<Genre> {
        return appService.GET_GENRE(id, KEY, LANG)
    }
}
