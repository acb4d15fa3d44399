/*
 * Pairs an integer id with its Translation list, which starts empty.
 */
package com.fenlavo.filmio.api.models.translation

import java.io.Serializable

class TranslationResponse : Serializable {
    var id = 0
    var translations: List<Translation> = ArrayList()
    override fun toString(): String {
        return "TranslationResult{id=$id, translations=$translations}"
    }
}
