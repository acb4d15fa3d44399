/*
 * Open, serializable base holding the fields shared by film records, which Movie extends. Lists
 * start empty and numbers start at zero, so unset values read as empty or 0 rather than null.
 */
package com.fenlavo.filmio.api.models.movie

import com.fenlavo.filmio.api.models.genre.Genre
import java.io.Serializable

open class Film : Serializable {
    var id: Int = 0
    var backdrop_path: String? = null
    var poster_path: String? = null
    var original_language: String? = null
    var genre_ids: List<Int> = ArrayList()
    var genres: List<Genre> = ArrayList()
    var tagline: String? = null
    var homepage: String? = null
    var spoken_languages: List<Language> = ArrayList()
    var status: String? = null
    var overview: String? = null
    var popularity: Float = 0f
    var vote_average: Float = 0f
    var vote_count: Float = 0f
}
