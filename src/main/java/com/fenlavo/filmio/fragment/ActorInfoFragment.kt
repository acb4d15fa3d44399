/*
 * Fetches one person and fills the screen with their details. onCreateView finds the views, then
 * calls getActor with the id taken from the arguments. Retrofit runs the callback on the main
 * thread: it sets the name and biography, loads the photo with Glide, and empties and hides the
 * loader overlay. When a request fails, it is sent again five seconds later, but only if the
 * fragment is still added. So the retries go on until one succeeds or the screen is left.
 */
package com.fenlavo.filmio.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.fenlavo.filmio.R
import com.fenlavo.filmio.api.methods.GetPeople
import com.fenlavo.filmio.api.models.person.Person
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the person whose id comes under "actorId": photo, name and biography.
 */
class ActorInfoFragment : Fragment() {
    /**
     * This overlay covers the screen until the person arrives; a reply with an error status leaves
     * it showing and is not retried.
     */
    var loader: RelativeLayout? = null
    var picture: ImageView? = null
    var name: TextView? = null
    var biography: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_actor_info, container, false)
        loader = root.findViewById(R.id.relative_loader)
        picture = root.findViewById(R.id.fragment_actor_info_picture)
        name = root.findViewById(R.id.fragment_actor_info_name)
        biography = root.findViewById(R.id.fragment_actor_info_biography)

        // requireArguments throws if the fragment has no arguments; a bundle without actorId gives
        // id 0.
        getActor(requireArguments().getInt("actorId", 0))
        return root
    }

    fun getActor(actorId: Int) {
        GetPeople().getActor(actorId).enqueue(object : Callback<Person> {
            override fun onResponse(call: Call<Person>, response: Response<Person>) {
                if (response.isSuccessful) {
                    // isSuccessful means a 2xx status; the body is then taken as non-null.
                    val person = response.body()!!
                    name!!.text = person.name
                    biography!!.text = person.biography
                    // The profile path is added to the w500 image base, so a path "/a.jpg" loads
                    // ".../t/p/w500/a.jpg". A null path becomes the text "null" in the URL, and a
                    // failed load shows ic_user.
                    Glide.with(picture!!)
                        .load("https://image.tmdb.org/t/p/w500${person.profile_path}")
                        .error(R.drawable.ic_user)
                        .into(picture!!)

                    // The loader is emptied and then set to GONE, so nothing of it is left to draw
                    // or lay out.
                    loader?.removeAllViewsInLayout()
                    loader?.visibility = View.GONE
                }
            }

            // Retry the request after 5 s while the fragment lasts, as the other screens do
            override fun onFailure(call: Call<Person>, t: Throwable) {
                // isAdded is checked when the delay ends, not when the failure comes, so a
                // fragment left during the wait sends nothing. Each new failure schedules the next
                // attempt.
                Handler().postDelayed({ if (isAdded) getActor(actorId) }, 5000)
            }
        })
    }
}
