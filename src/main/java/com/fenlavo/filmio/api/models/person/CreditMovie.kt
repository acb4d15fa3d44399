/*
 * Adds nullable title, original title and release date strings to Film, each null until assigned.
 */
package com.fenlavo.filmio.api.models.person

import com.fenlavo.filmio.api.models.movie.Film
import java.io.Serializable

class CreditMovie : Film(), Serializable {
    var title: String? = null
    var original_title: String? = null
    var release_date: String? = null
    /**
     * Prints only the three fields declared here, none inherited from Film.
     */
    override fun toString(): String {
        return("CreditMovie{" + "title='" + title + '\'' +
                ", original_title='" + original_title + '\'' +
                ", release_date='" + release_date + '\'' +
                '}')
    }
}
