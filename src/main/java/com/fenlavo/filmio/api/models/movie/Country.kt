/*
 * Serializable pair of a country code field and a name, both nullable.
 */
package com.fenlavo.filmio.api.models.movie

import java.io.Serializable

class Country : Serializable {
    var iso_3166_1: String? = null
    var name: String? = null
}
