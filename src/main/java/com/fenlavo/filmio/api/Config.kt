package com.fenlavo.filmio.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit requires the base URL to end with a slash; relative service paths resolve under it.
 */
object Config {
    /*
    * config retrofit
    * */
    var retrofit= Retrofit.Builder()
        .baseUrl("https://api.themoviedb.org/3/")
        .addConverterFactory(GsonConverterFactory.create()).build()

}
