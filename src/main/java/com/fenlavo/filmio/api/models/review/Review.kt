/*
 * Declares a Review type with no fields, so an instance carries no data.
 */
package com.fenlavo.filmio.api.models.review

import java.io.Serializable

class Review : Serializable
