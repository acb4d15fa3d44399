/*
 * Serializable record of a language's code and two name fields, all nullable.
 */
package com.fenlavo.filmio.api.models.movie

import java.io.Serializable

class Language : Serializable {
    var english_name: String? = null
    var iso_639_1: String? = null
    var name: String? = null
}
