/*
 * Wraps a list of Genre objects, starting empty rather than null, with a printable toString.
 */
package com.fenlavo.filmio.api.models.genre

import java.io.Serializable

class GenreResponse : Serializable {
    var genres: List<Genre> = ArrayList()

    override fun toString(): String {
        return "GenreResponse{" +
                "genres=" + genres +
                '}'
    }
}
