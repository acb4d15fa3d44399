/*
 * Holds the single picture view of an image-only list row, found once per holder.
 */
package com.fenlavo.filmio.ui.views

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.fenlavo.filmio.R

class SimpleItem(itemView: View) : RecyclerView.ViewHolder(itemView){
    var picture: ImageView = itemView.findViewById(R.id.item_simple_picture)
}
