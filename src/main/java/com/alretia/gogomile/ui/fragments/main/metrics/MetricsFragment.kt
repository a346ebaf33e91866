/*
 * Inflates the metrics layout and adds nothing else; the binding exists only while the fragment
 * has a view.
 */
package com.alretia.gogomile.ui.fragments.main.metrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alretia.gogomile.databinding.FragmentMetricsBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MetricsFragment : Hilt_MetricsFragment() {

    private var _binding : FragmentMetricsBinding? = null
    /**
     * Non-null access for use between onCreateView and onDestroyView; at any other time it throws.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMetricsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which can outlive its view, holds no reference to the destroyed
        // views.
        _binding = null
    }
}
