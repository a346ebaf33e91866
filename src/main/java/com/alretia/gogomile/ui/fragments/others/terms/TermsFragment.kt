/*
 * Shows the terms screen; its back button leaves the screen by popping the navigation back stack.
 */
package com.alretia.gogomile.ui.fragments.others.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.alretia.gogomile.databinding.FragmentTermsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TermsFragment : Hilt_TermsFragment() {

    /**
     * Null whenever there is no view; binding below asserts non-null, so it throws if read before
     * onCreateView or after onDestroyView.
     */
    private var _binding : FragmentTermsBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            // Returns to whatever screen opened this one, without adding a new back stack entry.
            findNavController().popBackStack()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
