/*
 * One entry of a videos reply; only its key is kept.
 */
package com.fenlavo.filmio.api.models.video

import java.io.Serializable

class Video : Serializable {
    /**
     * The YouTube id of the video, as loadVideo takes it.
     */
    var key: String = ""
}
