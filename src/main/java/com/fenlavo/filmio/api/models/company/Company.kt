/*
 * Holds one company's id, name, logo path and origin country as mutable, serializable fields, with
 * a readable toString for logging.
 */
package com.fenlavo.filmio.api.models.company

import java.io.Serializable

class Company : Serializable {
    var id: Int = 0
    var logo_path: String? = null
    var name: String? = null
    var origin_country: String? = null

    /**
     * Null strings print as null inside the quotes.
     */
    override fun toString(): String {
        return "Company{" +
                "id=" + id +
                ", logo_path='" + logo_path + '\'' +
                ", name='" + name + '\'' +
                ", origin_country='" + origin_country + '\'' +
                '}'
    }
}
