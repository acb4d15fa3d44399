/*
 * Shows a list of people as RecyclerView rows, each with a name and a picture loaded by Glide, and
 * navigates to the destination given by action when a row is tapped. The list is swapped wholesale
 * through updateData, which redraws every row.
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
import com.fenlavo.filmio.api.models.person.Person
import com.fenlavo.filmio.ui.views.PersonItem

class ActorAdapter(
    private val context: Context,
    private var people : List<Person>,
    private val action: Int,
) : RecyclerView.Adapter<PersonItem>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.person_item,parent,false)
        return PersonItem(view)
    }

    override fun getItemCount(): Int {
        return people.size
    }

    override fun onBindViewHolder(holder: PersonItem, position: Int) {
        val item = people[position]
        holder.name.text = item.name

        // The picture URL is a fixed base path followed by profile_path; if loading fails, ic_user
        // is shown instead.
        Glide.with(holder.itemView.context)
            .load("https://image.tmdb.org/t/p/w500${item.profile_path}")
            .error(R.drawable.ic_user)
            .into(holder.picture)

        holder.itemView.setOnClickListener {
            val bundle = Bundle()
            // The tapped person's id is passed under the key actorId, so the destination reached
            // by action must read that key.
            bundle.putInt("actorId", item.id)
            Navigation.findNavController(it).navigate(action,bundle)
        }
    }

    fun updateData(people: List<Person>){
        this.people = people
        // All rows are rebound, since no per-item difference between the old and new list is
        // computed.
        notifyDataSetChanged()
    }
}
