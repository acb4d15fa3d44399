/*
 * A person with an id, name, photo path and biography; the text fields may be null.
 */
package com.fenlavo.filmio.api.models.person

import java.io.Serializable

class Person : Serializable {
    var id: Int = 0
    var name: String? = null
    var profile_path: String? = null
    var biography: String? = null
}
