/*
 * The cast of a movie or a show; cast starts as an empty list rather than null.
 */
package com.fenlavo.filmio.api.models.movie

import com.fenlavo.filmio.api.models.person.Person
import java.io.Serializable

class MovieCredit : Serializable {
    var cast: List<Person> = ArrayList()
}
