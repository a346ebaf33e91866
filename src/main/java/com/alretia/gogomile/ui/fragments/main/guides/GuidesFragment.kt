/*
 * Shows the guides screen from its view binding and adds no behaviour once the view exists; the
 * binding lives only between onCreateView and onDestroyView.
 */
package com.alretia.gogomile.ui.fragments.main.guides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alretia.gogomile.databinding.FragmentGuidesBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GuidesFragment : Hilt_GuidesFragment() {

    private var _binding : FragmentGuidesBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The container supplies layout parameters only, because the fragment system adds the
        // returned root itself.
        _binding = FragmentGuidesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the destroyed view tree while the fragment instance may be
        // kept.
        _binding = null
    }
}
