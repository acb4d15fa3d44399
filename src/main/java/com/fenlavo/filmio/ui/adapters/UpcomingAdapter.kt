/*
 * Lists movies as RecyclerView rows with title, overview, poster and a genre line, and opens the
 * movie details screen with the movie id when a row is tapped. Genre names are not part of the
 * movie list: each binding sends one asynchronous request per genre id and appends every reply to
 * the row's genre text as it arrives, so names show in reply order. updateData replaces the whole
 * list and redraws every row.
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
import com.fenlavo.filmio.api.methods.GetGenres
import com.fenlavo.filmio.api.models.genre.Genre
import com.fenlavo.filmio.api.models.movie.Movie
import com.fenlavo.filmio.ui.views.VerticalItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpcomingAdapter(
    private val context: Context,
    private var movies : List<Movie>,
) : RecyclerView.Adapter<VerticalItem>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vertical_item,parent,false)
        return VerticalItem(view)
    }

    override fun getItemCount(): Int {
        return movies.size
    }

    override fun onBindViewHolder(holder: VerticalItem, position: Int) {
        val item = movies[position]
        // A rebound row starts from empty text, and replies for its earlier binding are dropped,
        // so its genres are neither repeated nor another movie's.
        holder.genres.text = ""
        // A fresh object per binding marks which binding the replies belong to; tags are compared
        // by identity, so a row rebound for another movie ignores late replies.
        val binding = Any()
        holder.genres.tag = binding
        for(i in item.genre_ids){
            val genreCall = GetGenres().getMoviesGenre(i)
            genreCall.enqueue(object : Callback<Genre>{
                override fun onResponse(call: Call<Genre>, response: Response<Genre>) {
                    // Error responses carry no body
                    val genre = response.body() ?: return
                    if (holder.genres.tag !== binding) return
                    // Each name is appended with a trailing slash, so replies Action then Drama
                    // give Action/Drama/.
                    holder.genres.text = String.format("%s%s/", holder.genres.text, genre.name)
                }

                // A failed request adds nothing, so that genre is simply missing from the row.
                override fun onFailure(call: Call<Genre>, t: Throwable) {
                }
            })
        }
        holder.title.text = item.title
        holder.subTitle.text = item.overview

        Glide.with(holder.itemView.context)
            .load("https://image.tmdb.org/t/p/w500${item.poster_path}")
            .into(holder.imageView)

        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("movieId",item.id)
            Navigation.findNavController(it).navigate(R.id.action_navigation_home_to_movieDetailsFragment,bundle)
        }
    }
    fun updateData(movies: List<Movie>){
        this.movies = movies
        notifyDataSetChanged()
    }

    init {
        notifyDataSetChanged()
    }
}
