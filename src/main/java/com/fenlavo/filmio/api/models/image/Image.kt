/*
 * Declares an Image type with no fields, so an instance carries no data.
 */
package com.fenlavo.filmio.api.models.image

import java.io.Serializable

class Image : Serializable
