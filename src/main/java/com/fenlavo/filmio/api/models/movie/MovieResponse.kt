/*
 * Wraps one page of Movie results with the page number and totals; results start as an empty list.
 */
package com.fenlavo.filmio.api.models.movie

import java.io.Serializable

class MovieResponse : Serializable {
    var page: Int = 0
    var results: List<Movie> = ArrayList()
    var total_pages: Int = 0
    var total_results: Int = 0

    /**
     * Movie defines no toString, so each result prints as its class name and hash.
     */
    override fun toString(): String {
        return "SearchMovie{" +
                "page=" + page +
                ", results=" + results +
                ", total_pages=" + total_pages +
                ", total_results=" + total_results +
                '}'
    }
}
