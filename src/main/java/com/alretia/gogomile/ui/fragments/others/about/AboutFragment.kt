/*
 * Inflates FragmentAboutBinding and makes its back button pop the navigation back stack; the
 * binding is held only between onCreateView and onDestroyView.
 */
package com.alretia.gogomile.ui.fragments.others.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.alretia.gogomile.databinding.FragmentAboutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {

    private var _binding : FragmentAboutBinding? = null
    /**
     * Reading this outside that span throws, because _binding is null there.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed views be freed while the fragment instance
        // lives on.
        _binding = null
    }
}
