/*
 * Supplies a ViewPager with one page per movie, each page showing the movie's backdrop loaded by
 * Glide; tapping it shows the title in a short toast. The pager asks instantiateItem for a page
 * and later hands the same returned view back to destroyItem, while isViewFromObject matches pages
 * by that view.
 */
package com.fenlavo.filmio.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.fenlavo.filmio.R
import com.fenlavo.filmio.api.models.movie.Movie

class CoverAdapter(
    private val models: List<Movie>,
    private val context: Context,
) : PagerAdapter(){

    private lateinit var layoutInflater : LayoutInflater

    override fun getCount(): Int {
       return models.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = LayoutInflater.from(context)

        val model = models[position]
        val view = layoutInflater.inflate(R.layout.cover_item, container, false)

        //Binding items
        val cover : ImageView = view.findViewById(R.id.item_cover_picture)
        Glide.with(context).load("https://image.tmdb.org/t/p/w500${model.backdrop_path}").into(cover)
        cover.setOnClickListener{
            Toast.makeText(context, model.title, Toast.LENGTH_SHORT).show()
        }

        // The page is attached to the container here as well as returned, because PagerAdapter
        // expects instantiateItem to add the view itself.
        container.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the page view itself as the page's key
        // object.
        container.removeView(`object` as View)
    }
}
