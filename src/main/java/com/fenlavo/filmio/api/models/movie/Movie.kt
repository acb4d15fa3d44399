/*
 * Extends Film with movie-only fields such as budget, revenue, runtime and production lists; every
 * list and the collection object start non-null.
 */
package com.fenlavo.filmio.api.models.movie

import com.fenlavo.filmio.api.models.company.Company
import java.io.Serializable

class Movie : Film(), Serializable {
    var production_companies: List<Company> = ArrayList()
    var production_countries: List<Country> = ArrayList()
    /**
     * JvmName makes the Java getter isAdult instead of getAdult, and video below gets isVideo the
     * same way.
     */
    @get:JvmName("isAdult")
    var adult: Boolean = false
    var belongs_to_collection: Collection = Collection()
    var budget: Float = 0f
    var imdb_id: String? = null
    var original_title: String? = null
    var release_date: String? = null
    var revenue: Float = 0f
    var runtime: Float = 0f
    var title: String? = null
    @get:JvmName("isVideo")
    var video: Boolean = false
}
