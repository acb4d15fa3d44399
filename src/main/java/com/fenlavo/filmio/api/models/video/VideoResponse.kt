/*
 * The reply to a videos request; results starts empty rather than null.
 */
package com.fenlavo.filmio.api.models.video

import java.io.Serializable

class VideoResponse : Serializable {
    var results: List<Video> = ArrayList()
}
