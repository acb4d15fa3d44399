/*
 * Declares the remote requests as a Retrofit interface. Retrofit builds an implementation at run
 * time, and the annotations turn the arguments into the path and the query string. Each method
 * returns a Call that does nothing until it is enqueued or executed. Every request carries the key
 * as api_key. The wrappers in api.methods fill in the key and the language, so callers pass only
 * ids and pages.
 */
package com.fenlavo.filmio.api

import com.fenlavo.filmio.api.models.genre.Genre
import com.fenlavo.filmio.api.models.movie.Movie
import com.fenlavo.filmio.api.models.movie.MovieCredit
import com.fenlavo.filmio.api.models.movie.MovieResponse
import com.fenlavo.filmio.api.models.person.Person
import com.fenlavo.filmio.api.models.person.PersonResponse
import com.fenlavo.filmio.api.models.tv.Tv
import com.fenlavo.filmio.api.models.tv.TvResponse
import com.fenlavo.filmio.api.models.video.VideoResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The TMDB v3 requests; paths are relative to Config's base URL.
 */
interface AppService {
    /**
     * The list requests are paged: page picks which slice of results comes back, and the same
     * query keys repeat on each list request.
     */
    @GET("movie/popular")
    fun GET_POPULAR_MOVIES(
        @Query("api_key") key: String,
        @Query("page") page: Int,
        @Query("language") language: String,
        @Query("include_image_language") imageLanguage: String
    ): Call<MovieResponse>

    @GET("movie/upcoming")
    fun GET_UPCOMING_MOVIE(
        @Query("api_key") key: String,
        @Query("page") page: Int,
        @Query("language") language: String,
        @Query("include_image_language") imageLanguage: String
    ): Call<MovieResponse>

    /**
     * {id} is replaced by the id argument, so id 102 requests movie/102.
     */
    @GET("movie/{id}")
    fun GET_MOVIE(
        @Path("id") id: Int,
        @Query("api_key") key: String,
        @Query("language") language: String,
        @Query("include_image_language") imageLanguage: String
    ): Call<Movie>

    @GET("movie/{id}/credits")
    fun GET_MOVIE_CREDITS(
        @Path("id") id: Int,
        @Query("api_key") key: String,
        @Query("language") language: String,
        @Query("include_image_language") imageLanguage: String
    ): Call<MovieCredit>

    /**
     * Only the key goes with this request; no language or image language is sent.
     */
    @GET("movie/{id}/videos")
    fun GET_MOVIE_VIDEOS(@Path("id") id: Int, @Query("api_key") key: String): Call<VideoResponse>

    /**
     * The genre id goes into the path, so each genre is fetched on its own by id.
     */
    @GET("genre/{id}")
    fun GET_GENRE(
        @Path("id") id: Int,
        @Query("api_key") key: String,
        @Query("language") language: String
    ): Call<Genre>

    @GET("person/popular")
    fun GET_POPULAR_PEOPLE(
        @Query("api_key") key: String,
        @Query("page") page: Int,
        @Query("language") language: String
    ): Call<PersonResponse>

    @GET("person/{id}")
    fun GET_PERSON(
        @Path("id") id: Int,
        @Query("api_key") key: String,
        @Query("language") language: String
    ): Call<Person>

    @GET("tv/popular")
    fun GET_POPULAR_TV(
        @Query("api_key") key: String,
        @Query("page") page: Int,
        @Query("language") language: String
    ): Call<TvResponse>

    @GET("tv/{id}")
    fun GET_TV(
        @Path("id") id: Int,
        @Query("api_key") key: String,
        @Query("language") language: String
    ): Call<Tv>

    /**
     * TV credits are parsed into MovieCredit as well, so movie and show details share one cast
     * shape of Person entries.
     */
    @GET("tv/{id}/credits")
    fun GET_TV_CREDITS(
        @Path("id") id: Int,
        @Query("api_key") key: String,
        @Query("language") language: String
    ): Call<MovieCredit>
}
