/*
 * Holds cast and crew Film lists, empty until assigned, with an integer id, in the same shape as
 * PersonMovieCredits.
 */
package com.fenlavo.filmio.api.models.person

import com.fenlavo.filmio.api.models.movie.Film
import java.io.Serializable

class PersonTvCredit : Serializable {
    var cast: List<Film> = ArrayList()
    var crew: List<Film> = ArrayList()
    var id = 0
    override fun toString(): String {
        return "PersonTvCredits{" + "cast=" + cast + ", crew=" + crew + ", id=" + id + '}'
    }
}
