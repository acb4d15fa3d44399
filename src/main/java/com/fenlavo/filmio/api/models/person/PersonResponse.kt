/*
 * Holds one page of Person results, empty until assigned, plus the page number and totals.
 */
package com.fenlavo.filmio.api.models.person

import java.io.Serializable

class PersonResponse : Serializable {
    /**
     * The page and totals are Floats, so a page of 1 prints as 1.0.
     */
    var page = 0f
    var total_pages = 0f
    var total_results = 0f
    var results: List<Person> = ArrayList()
    override fun toString(): String {
        return "PersonResponse{page=$page, results=$results, total_pages=$total_pages, total_results=$total_results}"
    }
}
