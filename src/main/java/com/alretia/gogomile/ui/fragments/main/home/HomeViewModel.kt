/*
 * Holds the home screen state: a fixed list of twelve navigation entries, a flag telling whether
 * the search view is open, and pass-through access to the user stored by AuthRepo. The search flag
 * starts false and changes only through openSearchView and closeSearchView, while the UI reads it
 * from the read-only searchOpen flow. Nothing about the user is cached here.
 */
package com.alretia.gogomile.ui.fragments.main.home

import androidx.lifecycle.ViewModel
import com.alretia.gogomile.R
import com.alretia.gogomile.models.auth.User
import com.alretia.gogomile.models.navigation.Navigation
import com.alretia.gogomile.repos.auth.AuthRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hilt builds this through the fragment's ViewModel factory and supplies authRepo; navigationList
 * is built once per ViewModel instance, not per view.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val authRepo: AuthRepo
) : ViewModel() {

    /**
     * The twelve home sections, each with the action that leaves home for its screen.
     */
    val navigationList: List<Navigation> = listOf(
        Navigation(HomeFragmentDirections.actionHomeFragmentToPropertyFragment().actionId, R.drawable.ic_navigation_1, R.string.navigation_1),
        Navigation(HomeFragmentDirections.actionHomeFragmentToAreasFragment().actionId, R.drawable.ic_navigation_2, R.string.navigation_2),
        Navigation(HomeFragmentDirections.actionHomeFragmentToRentalsFragment().actionId, R.drawable.ic_navigation_3, R.string.navigation_3),
        Navigation(HomeFragmentDirections.actionHomeFragmentToAgentsFragment().actionId, R.drawable.ic_navigation_4, R.string.navigation_4),
        Navigation(HomeFragmentDirections.actionHomeFragmentToBidFragment().actionId, R.drawable.ic_navigation_5, R.string.navigation_5),
        Navigation(HomeFragmentDirections.actionHomeFragmentToEquipmentFragment().actionId, R.drawable.ic_navigation_6, R.string.navigation_6),
        Navigation(HomeFragmentDirections.actionHomeFragmentToGuidesFragment().actionId, R.drawable.ic_navigation_7, R.string.navigation_7),
        Navigation(HomeFragmentDirections.actionHomeFragmentToListingsFragment().actionId, R.drawable.ic_navigation_8, R.string.navigation_8),
        Navigation(HomeFragmentDirections.actionHomeFragmentToMetricsFragment().actionId, R.drawable.ic_navigation_9, R.string.navigation_9),
        Navigation(HomeFragmentDirections.actionHomeFragmentToNewsFragment().actionId, R.drawable.ic_navigation_10, R.string.navigation_10),
        Navigation(HomeFragmentDirections.actionHomeFragmentToSearchFragment().actionId, R.drawable.ic_navigation_11, R.string.navigation_11),
        Navigation(HomeFragmentDirections.actionHomeFragmentToWorkersFragment().actionId, R.drawable.ic_navigation_12, R.string.navigation_12),
    )

    /**
     * StateFlow skips values equal to the current one, so calling openSearchView while already
     * open, true to true, emits nothing new to collectors.
     */
    private val _searchOpen = MutableStateFlow(false)
    /**
     * asStateFlow gives a read-only view, so collectors cannot set the flag themselves.
     */
    val searchOpen: StateFlow<Boolean> = _searchOpen.asStateFlow()

    fun openSearchView() {
        _searchOpen.value = true
    }

    fun closeSearchView() {
        _searchOpen.value = false
    }

    /**
     * The stored user, read again on each access.
     */
    val userPreference: User
        get() = authRepo.getUserPreferences()

    /**
     * Returns AuthRepo's result unchanged; a later userPreference read goes back to AuthRepo and
     * sees whatever it then stores.
     */
    fun clearUserPreference(): Boolean = authRepo.clearUserPreferences()
}
