/*
 * Holds a page of Review results, null until assigned, with id and page counts.
 */
package com.fenlavo.filmio.api.models.review

import java.io.Serializable

class ReviewResponse : Serializable {
    var id = 0
    var page = 0
    var total_results = 0
    var total_pages = 0
    var results: List<Review>? = null
}
