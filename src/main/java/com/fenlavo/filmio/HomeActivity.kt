/*
 * Sets up the main screen: it inflates the home layout, then ties the bottom navigation view to
 * the navigation host's controller, so that picking a tab shows that tab's destination.
 */
package com.fenlavo.filmio

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Hosts the navigation graph, with the bottom navigation switching between the Home, TV and
 * Actors tabs.
 */
class HomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // The controller is looked up only after setContentView, because the host fragment comes
        // from that layout.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        NavigationUI.setupWithNavController(findViewById<BottomNavigationView>(R.id.nav_view), navController)
    }
}
