/*
 * Binds a list of Film to poster rows. onCreateViewHolder inflates simple_item into a SimpleItem.
 * onBindViewHolder loads the poster and sets a click listener that navigates to the details.
 * updateData swaps the backing list, and since rows read films at bind time, rows bound after the
 * swap show the new films.
 */
package com.fenlavo.filmio.ui.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlavo.filmio.R
import com.fenlavo.filmio.api.models.movie.Film
import com.fenlavo.filmio.ui.views.SimpleItem

/**
 * Shows the posters of films; tapping one navigates with the action id given here, passing the
 * film's id under "movieId" for movies and "tvId" for TV shows.
 */
class FilmAdapter(
    private val context: Context,
    private var films: List<Film>,
    private val action: Int,
    private val isMovie: Boolean,
) : RecyclerView.Adapter<SimpleItem>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_item,parent,false)
        return SimpleItem(view)
    }

    override fun getItemCount(): Int {
        return films.size
    }

    override fun onBindViewHolder(holder: SimpleItem, position: Int) {
        // position always lies within films, because getItemCount reports films.size.
        val item = films[position]

        // Glide ties the load to the row's image view, so rebinding a recycled row replaces its
        // earlier load.
        Glide.with(holder.itemView.context)
            .load("https://image.tmdb.org/t/p/w500${item.poster_path}")
            .into(holder.picture)

        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            // A film with id 102 navigates with movieId=102; when isMovie is false, the same id
            // goes under tvId.
            bundle.putInt(if (isMovie) "movieId" else "tvId", item.id)
            // The controller is found from the tapped view, so the list must sit inside a
            // navigation host.
            Navigation.findNavController(it).navigate(action,bundle)
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun updateData(films: List<Film>){
        this.films = films
        notifyDataSetChanged()
    }
}
