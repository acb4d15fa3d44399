/*
 * Caches four views of one vertical list row, each looked up once when the holder is created.
 */
package com.fenlavo.filmio.ui.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.filmio.R

class VerticalItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each of these ids must exist in the inflated layout, or construction throws.
     */
    var imageView: ImageView = itemView.findViewById(R.id.item_vertical_picture)
    var title: TextView = itemView.findViewById(R.id.item_title)
    var subTitle: TextView = itemView.findViewById(R.id.item_subtitle)
    var genres: TextView = itemView.findViewById(R.id.item_genres)
}
