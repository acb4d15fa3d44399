/*
 * Declares a Collection type with no fields, so an instance carries no data.
 */
package com.fenlavo.filmio.api.models.movie

import java.io.Serializable

class Collection : Serializable
