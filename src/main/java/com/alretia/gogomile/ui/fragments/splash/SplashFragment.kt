/*
 * Shows the splash view for SPLASH_DELAY milliseconds, then asks SplashViewModel whether a user is
 * stored and navigates either to home or to login.
 */
package com.alretia.gogomile.ui.fragments.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.FragmentSplashBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {

    companion object {
        /**
         * One second in milliseconds; the test driver advances its looper clock by this same value
         * to get past the splash.
         */
        const val SPLASH_DELAY: Long = 1000
    }

    private var _binding: FragmentSplashBinding? = null
    private val binding get() = _binding!!

    private val viewModel: SplashViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the view's lifecycle, so if the view is destroyed during the delay the
        // coroutine is cancelled and no navigation runs.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(SPLASH_DELAY)
            // Called on the main thread after the delay; for example, a stored user leads to
            // homeFragment and no stored user leads to loginFragment.
            if (viewModel.isUserLogin()) {
                findNavController().navigate(R.id.action_splashFragment_to_homeFragment)
            } else {
                findNavController().navigate(R.id.action_splashFragment_to_loginFragment)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
