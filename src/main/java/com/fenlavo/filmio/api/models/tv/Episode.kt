/*
 * Declares an Episode type with no fields, so an instance carries no data.
 */
package com.fenlavo.filmio.api.models.tv

import java.io.Serializable

class Episode : Serializable
