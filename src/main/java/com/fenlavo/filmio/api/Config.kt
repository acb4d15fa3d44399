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
    // The system property filmio.api.url points it at another server, such as the stand-in in stubs/.
    var retrofit= Retrofit.Builder()
        .baseUrl(System.getProperty("filmio.api.url", "https://api.themoviedb.org/3/"))
        .addConverterFactory(GsonConverterFactory.create()).build()

}
