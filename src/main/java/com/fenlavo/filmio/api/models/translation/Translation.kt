/*
 * Declares a Translation type with no fields, so an instance carries no data.
 */
package com.fenlavo.filmio.api.models.translation

import java.io.Serializable

class Translation : Serializable
