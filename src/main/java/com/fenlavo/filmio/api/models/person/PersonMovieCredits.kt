/*
 * Groups a person's cast and crew credits as Film lists, both empty until assigned, under an
 * integer id.
 */
package com.fenlavo.filmio.api.models.person

import com.fenlavo.filmio.api.models.movie.Film
import java.io.Serializable

class PersonMovieCredits : Serializable {
    var cast: List<Film> = ArrayList()
    var crew: List<Film> = ArrayList()
    var id = 0
    override fun toString(): String {
        return "MovieCredits{" + "cast=" + cast + ", crew=" + crew + ", id=" + id + '}'
    }
}
