/*
 * Holds one page of Tv results, empty until assigned, with integer page and total counts.
 */
package com.fenlavo.filmio.api.models.tv

import java.io.Serializable

class TvResponse : Serializable {
    var page = 0
    var total_results = 0
    var total_pages = 0
    var results: List<Tv> = ArrayList()
    override fun toString(): String {
        return "SearchTv{page=$page, results=$results, total_pages=$total_pages, total_results=$total_results}"
    }
}
