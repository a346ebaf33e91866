/*
 * Shows the bidding screen from its view binding, with a back button that pops the navigation back
 * stack. The binding exists only while the fragment's view does.
 */
package com.alretia.gogomile.ui.fragments.main.bidding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.alretia.gogomile.databinding.FragmentBidBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BidFragment : Hilt_BidFragment() {

    private var _binding : FragmentBidBinding? = null
    /**
     * Non-null view of the binding, valid from onCreateView until onDestroyView clears it.
     */
    private val binding get() = _binding!!
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The parent is passed for layout parameters only; the fragment system attaches the
        // returned root.
        _binding = FragmentBidBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener {
            // Leaves the bidding screen by removing it from the back stack.
            findNavController().popBackStack()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding keeps the fragment from holding the destroyed view tree.
        _binding = null
    }
}
