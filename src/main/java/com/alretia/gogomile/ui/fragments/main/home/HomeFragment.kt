/*
 * Runs the home screen: a navigation drawer with a profile header and menu, a toolbar that swaps
 * to a search bar, and a list of navigation entries that the search text filters. onCreateView
 * inflates the layout and binds the drawer header, then onViewCreated wires the sign-in client,
 * listeners, adapter and observers. The view model supplies the entry list, the search-open flow
 * and the stored user preference. Drawer menu items close the drawer first, then rate, share,
 * navigate or log out, and the bindings are dropped in onDestroyView.
 */
package com.alretia.gogomile.ui.fragments.main.home

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogLogoutUserBinding
import com.alretia.gogomile.databinding.FragmentHomeBinding
import com.alretia.gogomile.databinding.NavHeaderHomeBinding
import com.alretia.gogomile.ui.activities.MainActivity
import com.alretia.gogomile.ui.fragments.main.home.adapter.NavigationAdapter
import com.alretia.gogomile.utils.constants.APP_STORE_LINK
import com.alretia.gogomile.utils.constants.MIME_TEXT_PLAIN
import com.alretia.gogomile.utils.extensions.setBlueStatusBar
import com.alretia.gogomile.utils.extensions.setWhiteStatusBar
import dagger.hilt.android.AndroidEntryPoint
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import timber.log.Timber
import java.util.Locale
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the checked getter throws
     * IllegalStateException if used outside that window.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Wraps the drawer's header view and shares the main binding's lifetime.
     */
    private var _header: NavHeaderHomeBinding? = null
    private val header get() = checkNotNull(_header)

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Assigned in initNavigationList, so submitNavigationList and any search filtering must run
     * after it.
     */
    private lateinit var navigationAdapter: NavigationAdapter

    /**
     * Built in initGoogleClient and used only at logout to sign the Google account out.
     */
    private lateinit var signInClient: GoogleSignInClient


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Assumes the navigation view has at least one header; index 0 is the profile header.
        _header = NavHeaderHomeBinding.bind(binding.navigationView.getHeaderView(0))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: initNavigationList creates the adapter before submitNavigationList fills
        // it with the full list.
        initGoogleClient()
        initClickListener()
        initNavSearchView()
        initNavigationList()
        initSearchObserver()
        submitNavigationList()
        initNavDrawerProfile()
        initNavDrawerListener()
    }

    private fun initClickListener() {
        binding.menuButton.setOnClickListener {
            openNavigationDrawer()
        }
        binding.closeButton.setOnClickListener {
            viewModel.closeSearchView()
        }
        binding.searchButton.setOnClickListener {
            viewModel.openSearchView()
        }
    }

    private fun initGoogleClient() {
        val signInOptions = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.web_client_id))
                .requestId()
                .requestEmail()
                .requestProfile()
                .build()

        signInClient = GoogleSignIn.getClient(requireContext(), signInOptions)
    }

    private fun initNavSearchView() {
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(textChange: CharSequence?, start: Int, before: Int, count: Int) {
                 // An empty string is contained in every title, so cleared text also shows every
                 // entry.
                 if(textChange != null) searchNavigationList(textChange) else submitNavigationList()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun resetNavSearchView() {
        binding.searchEdit.setText(null)
    }

    private fun initSearchObserver() {
        // Collection runs only while the view is at least RESUMED; it is cancelled on pause and
        // restarts on the next resume.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.searchOpen.collect {
                    if (it) {
                        // The transition is started after the first visibility change, so only the
                        // layout that appears is animated.
                        binding.toolbarLayout.visibility = View.INVISIBLE
                        TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
                        binding.searchLayout.visibility = View.VISIBLE

                    } else {
                        binding.searchLayout.visibility = View.INVISIBLE
                        TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
                        binding.toolbarLayout.visibility = View.VISIBLE
                        // Clearing the text fires the watcher, which puts the full entry list
                        // back.
                        resetNavSearchView()
                    }
                }
            }
        }
    }

    private fun initNavDrawerProfile() {
        val userPreference = viewModel.userPreference

        // The profile image falls back to a fixed image URL when the stored profile is null.
        header.navUserName.text = userPreference.name

        userPreference.profile?.let {
            Glide.with(header.root)
                .load(it)
                .into(header.navUserImage)

        } ?: run {
            Glide.with(header.root)
                    .load("http://images.example/userImage.png")
                    .into(header.navUserImage)
        }
    }

    private fun openNavigationDrawer() {
        // The cast throws ClassCastException if the host activity is not MainActivity.
        val activity = requireActivity() as MainActivity
        binding.root.open()
        activity.hideBottomNavigation()
        activity.window.setBlueStatusBar(requireContext())
    }

    private fun closeNavigationDrawer() {
        val activity = requireActivity() as MainActivity
        binding.root.close()
        activity.showBottomNavigation()
        activity.window.setWhiteStatusBar(requireContext())
    }

    private fun initNavDrawerListener() {
        // Drawers opened or closed by swipe also hide or show the bottom navigation and switch the
        // status bar colour. A button open runs openNavigationDrawer twice: once directly and once
        // from onDrawerOpened.
        binding.root.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }

            override fun onDrawerOpened(drawerView: View) = openNavigationDrawer()

            override fun onDrawerClosed(drawerView: View) = closeNavigationDrawer()

            override fun onDrawerStateChanged(newState: Int) { }
        })

        // Every branch returns false, so the tapped item is not kept as selected. The drawer
        // closes first so the bottom navigation and white status bar come back before the next
        // screen.
        binding.navigationView.setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.menu_rate_us -> {
                    closeNavigationDrawer()
                    openAppRatingFlow()
                    false
                }
                R.id.menu_share -> {
                    closeNavigationDrawer()
                    sharePlayStoreLink()
                    false
                }
                R.id.menu_about_us -> {
                    closeNavigationDrawer()
                    findNavController().navigate(R.id.action_homeFragment_to_aboutFragment)
                    false
                }
                R.id.menu_terms -> {
                    closeNavigationDrawer()
                    findNavController().navigate(R.id.action_homeFragment_to_termsFragment)
                    false
                }
                R.id.menu_privacy -> {
                    closeNavigationDrawer()
                    findNavController().navigate(R.id.action_homeFragment_to_privacyFragment)
                    false
                }
                R.id.menu_contact_us -> {
                    closeNavigationDrawer()
                    findNavController().navigate(R.id.action_homeFragment_to_contactFragment)
                    false
                }
                R.id.menu_logout -> {
                    closeNavigationDrawer()
                    showLogoutDialog()
                    false
                }
                else -> false
            }
        }
    }

    private fun initNavigationList() {
         // A tapped entry navigates to its navigationId. Any exception, such as an action not
         // valid from the current destination, is logged rather than crashing.
         navigationAdapter = NavigationAdapter {
             try {
                 findNavController().navigate(it.navigationId)
             } catch (error : Exception) {
                 Timber.d("Error -> %s", error.message)
             }
         }
        binding.navigationRecyclerView.adapter = navigationAdapter
        // Adds a vertical overscroll bounce to the list.
        OverScrollDecoratorHelper.setUpOverScroll(binding.navigationRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

    }

    private fun submitNavigationList() {
        navigationAdapter.submitList(viewModel.navigationList)
    }

    private fun showLogoutDialog() {
        val dialogBinding = DialogLogoutUserBinding.inflate(layoutInflater)
        // Cancelable, so back or an outside tap dismisses it without logging out.
        val alertDialog =
                MaterialAlertDialogBuilder(requireContext())
                        .setView(dialogBinding.root)
                        .setCancelable(true)
                        .create()

        dialogBinding.noButton.setOnClickListener {
            alertDialog.dismiss()
        }

        dialogBinding.yesButton.setOnClickListener {
            alertDialog.dismiss()
            logoutApplication()
        }
        alertDialog.show()
    }

    private fun logoutApplication() {
        // Only a successful clear signs out of Google and goes to login; on failure the user stays
        // here and only a log line is written.
        if (viewModel.clearUserPreference()) {
            Timber.d("Success -> User Preference Cleared")
            signInClient.signOut()
            findNavController().navigate(R.id.action_homeFragment_to_loginFragment)

        } else Timber.d("Error -> User Preference Not Cleared")
    }

    private fun openAppRatingFlow() {
        // The review request is asynchronous; a failed request is ignored. requireActivity in the
        // callback throws if the fragment has been detached by then.
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                manager.launchReviewFlow(requireActivity(), reviewInfo)
            }
        }
    }

    private fun sharePlayStoreLink() {
        // The store link is the constant prefix followed by the app's package name.
        val link =
            APP_STORE_LINK +
                    "com.alretia.gogomile"
        // An implicit plain-text send intent with no chooser; startActivity throws if no app can
        // handle it.
        val intent = Intent()
        intent.type = MIME_TEXT_PLAIN
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(intent)
    }

    /**
     * Case-insensitive substring match on the resolved titles, lowercased with Locale.ROOT. For
     * example, the query "ab" matches a title "About Us".
     */
    private fun searchNavigationList(query: CharSequence) {
        val searchList =
                viewModel.navigationList.filter {
                    getString(it.navigationTitle).lowercase(Locale.ROOT)
                            .contains(query.toString().lowercase(Locale.ROOT))
                }
        navigationAdapter.submitList(searchList)
    }

    /**
     * The fragment can outlive its view, so the bindings are nulled to avoid holding destroyed
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _header = null
    }
}
