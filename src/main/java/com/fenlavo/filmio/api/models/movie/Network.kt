/*
 * Holds one network's name, id, logo path and origin country as mutable serializable fields; id
 * defaults to 0, the rest to null.
 */
package com.fenlavo.filmio.api.models.movie

import java.io.Serializable

class Network : Serializable {
    var name: String? = null
    var id: Int = 0
    var logo_path: String? = null
    var origin_country: String? = null

    override fun toString(): String {
        return "Network{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", logo_path='" + logo_path + '\'' +
                ", origin_country='" + origin_country + '\'' +
                '}'
    }
}
