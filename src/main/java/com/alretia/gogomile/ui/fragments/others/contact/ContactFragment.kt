/*
 * Inflates FragmentContactBinding and sets its back button to pop the navigation back stack; the
 * binding exists only from onCreateView to onDestroyView.
 */
package com.alretia.gogomile.ui.fragments.others.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.alretia.gogomile.databinding.FragmentContactBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactFragment : Hilt_ContactFragment() {

    private var _binding : FragmentContactBinding? = null
    /**
     * Using this outside that window throws, since _binding is null then.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactBinding.inflate(inflater, container, false)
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
        // Clearing the reference frees the destroyed view tree while the fragment itself stays
        // alive.
        _binding = null
    }
}
