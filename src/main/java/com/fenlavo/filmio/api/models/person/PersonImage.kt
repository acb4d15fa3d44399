/*
 * Holds an id and a list of Image profiles, empty until assigned.
 */
package com.fenlavo.filmio.api.models.person

import com.fenlavo.filmio.api.models.image.Image
import java.io.Serializable

class PersonImage : Serializable {
    /**
     * A Float, so it prints as 0.0 by default.
     */
    var id = 0f
    var profiles: List<Image> = ArrayList()
    override fun toString(): String {
        return "PersonImage{" + "id=" + id + ", profiles=" + profiles + '}'
    }
}
