/*
 * Builds the popular-people and single-person requests, adding the key and the default locale's
 * language. Each method returns an unstarted Call for the caller to enqueue.
 */
package com.fenlavo.filmio.api.methods

import com.fenlavo.filmio.api.AppService
import com.fenlavo.filmio.api.Config
import com.fenlavo.filmio.api.models.person.Person
import com.fenlavo.filmio.api.models.person.PersonResponse

import java.util.Locale

import retrofit2.Call

class GetPeople {
    private val KEY = "YOUR_TMDB_API_KEY"
    var locale = Locale.getDefault()
    private val LANG = locale.language

    /**
     * Each GetPeople creates its own service from Config.retrofit, so every new instance makes
     * another create call.
     */
    var appService: AppService = Config.retrofit.create(AppService::class.java)

    fun getPopularActors(page: Int): Call<PersonResponse> {
        return appService.GET_POPULAR_PEOPLE(KEY, page, LANG)
    }

    fun getActor(id: Int): Call<Person> {
        return appService.GET_PERSON(id, KEY, LANG)
    }
}
