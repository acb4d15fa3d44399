/*
 * A genre with an id and a name; name stays null when no name is given.
 */
package com.fenlavo.filmio.api.models.genre

import java.io.Serializable

class Genre : Serializable {
    var id: Int = 0
    var name: String? = null
}
