/*
 * Wraps one page of Company results with the page number and totals; results start as an empty
 * list, not null.
 */
package com.fenlavo.filmio.api.models.company

import java.io.Serializable

class CompanyResponse : Serializable {
    var page: Int = 0
    var results: List<Company> = ArrayList()
    var total_pages: Int = 0
    var total_results: Int = 0

    /**
     * Each result prints through Company's own toString.
     */
    override fun toString(): String {
        return "SearchResponse{" +
                "page=" + page +
                ", results=" + results +
                ", total_pages=" + total_pages +
                ", total_results=" + total_results +
                '}'
    }
}
