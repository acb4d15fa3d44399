/*
 * Extends Film with a TV show's air dates, episode and season counts, networks, companies,
 * countries and seasons, with lists starting empty and strings null.
 */
package com.fenlavo.filmio.api.models.tv

import com.fenlavo.filmio.api.models.company.Company
import com.fenlavo.filmio.api.models.movie.Country
import com.fenlavo.filmio.api.models.movie.Film
import com.fenlavo.filmio.api.models.movie.Network
import java.io.Serializable

class Tv : Film(), Serializable {
    /**
     * Entries are typed Any, so readers must cast them.
     */
    var created_by: List<Any> = ArrayList<Any>()
    var episode_run_time: List<Int> = ArrayList()
    var first_air_date: String? = null
    var in_production = false
    var languages: List<String> = ArrayList()
    var last_air_date: String? = null
    var name: String? = null
    /**
     * Both counts are Floats, starting at 0.
     */
    var number_of_episodes = 0f
    var number_of_seasons = 0f
    var origin_country: List<String> = ArrayList()
    var original_name: String? = null

    /**
     * Both episodes have a non-null type and start as fresh Episode objects.
     */
    var next_episode_to_air: Episode = Episode()
    var last_episode_to_air: Episode = Episode()
    var networks: List<Network> = ArrayList()
    var production_companies: List<Company> = ArrayList()
    var production_countries: List<Country> = ArrayList()
    var seasons: List<Season> = ArrayList()
    var type: String? = null
}
