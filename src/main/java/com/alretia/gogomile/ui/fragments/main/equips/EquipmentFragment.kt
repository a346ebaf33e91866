/*
 * Shows the equipment screen from its view binding, with no behaviour once the view exists; the
 * binding is held only while the view exists.
 */
package com.alretia.gogomile.ui.fragments.main.equips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alretia.gogomile.databinding.FragmentEquipmentBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EquipmentFragment : Hilt_EquipmentFragment() {

    private var _binding : FragmentEquipmentBinding? = null
    /**
     * Throws if read outside the onCreateView–onDestroyView window, because the backing field is
     * then null.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment system attaches the returned root to the
        // container.
        _binding = FragmentEquipmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be collected while the fragment stays
        // alive.
        _binding = null
    }
}
