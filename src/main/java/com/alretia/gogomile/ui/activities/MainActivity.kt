/*
 * Hosts the app's navigation graph and adjusts the window for each destination. onCreate inflates
 * the binding, takes the controller from the NavHostFragment, binds the bottom navigation bar to
 * it and then registers a destination listener. This order matters because the last two steps read
 * navController, which is lateinit and throws if read before it is assigned. On every destination
 * change, the listener sets the soft input mode, the status bar colour and the bottom bar's
 * visibility from the destination id.
 */
package com.alretia.gogomile.ui.activities

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.ActivityMainBinding
import com.alretia.gogomile.utils.extensions.setBlueStatusBar
import com.alretia.gogomile.utils.extensions.setInputModeToAdjustPan
import com.alretia.gogomile.utils.extensions.setInputModeUnspecified
import com.alretia.gogomile.utils.extensions.setWhiteStatusBar
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private lateinit var binding: ActivityMainBinding

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initNavController()
        initBottomNavigation()
        initNavigationListener()
    }

    /**
     * Public, so code outside the activity can toggle the bar as well. GONE rather than INVISIBLE
     * lets the layout reclaim the bar's space.
     */
    fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    fun hideBottomNavigation() {
        binding.bottomNavigation.visibility = View.GONE
    }

    private fun initNavController() {
        // The cast throws if the container view does not hold a NavHostFragment, so the layout
        // must host one under this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_container_view)
                as NavHostFragment

        navController = navHostFragment.navController
    }

    private fun initBottomNavigation() {
        NavigationUI.setupWithNavController(binding.bottomNavigation, navController)
    }

    private fun initNavigationListener() {

        navController.addOnDestinationChangedListener { _, destination, _ ->
            Timber.d("Destination -> %s", destination.displayName)

            setSoftInputMode(destination)
            setStatusBarColor(destination)
            setBottomNavigation(destination)
        }
    }

    private fun setSoftInputMode(destination: NavDestination) {
        // Only the home screen keeps the unspecified input mode. Every other destination uses
        // adjust-pan, so the window shifts to keep the focused field visible above the keyboard.
        if(destination.id == R.id.homeFragment) {
            window.setInputModeUnspecified()
        } else {
            window.setInputModeToAdjustPan()
        }
    }

    private fun setStatusBarColor(destination: NavDestination) {
        when(destination.id) {
            // Home, login and splash get a white status bar. Any other id, including a destination
            // newly added to the graph, falls through to the blue bar.
            R.id.homeFragment, R.id.loginFragment, R.id.splashFragment -> {
                window.setWhiteStatusBar(applicationContext)
            }

            else -> window.setBlueStatusBar(applicationContext)
        }
    }

    private fun setBottomNavigation(destination: NavDestination) {
        // The bar is shown only on these three destinations and hidden everywhere else. A new
        // top-level screen must be added to this list to keep the bar visible.
        when (destination.id) {
            R.id.homeFragment,
            R.id.profileFragment,
            R.id.alertsFragment -> {
                showBottomNavigation()
            }

            else -> hideBottomNavigation()
        }
    }
}
