/*
 * Keeps one person row's picture and name views, each found once when the holder is constructed.
 */
package com.fenlavo.filmio.ui.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.filmio.R

class PersonItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The row layout must contain both ids, or construction throws.
     */
    var picture: ImageView = itemView.findViewById(R.id.person_image)
    var name: TextView = itemView.findViewById(R.id.person_name)
}
