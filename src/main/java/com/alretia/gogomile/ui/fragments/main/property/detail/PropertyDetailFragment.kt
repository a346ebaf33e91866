/*
 * Shows a property's name, a back button and a pager of tabs, with each tab titled from tabTitles
 * by its position. The binding exists only between onCreateView and onDestroyView, and every view
 * access goes through it.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.tabs.TabLayoutMediator
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.FragmentPropertyDetailBinding
import com.alretia.gogomile.ui.fragments.main.property.detail.adapter.PropertyPagerAdapter

import dagger.hilt.android.AndroidEntryPoint

/**
 * One property with its six tabs. The "property" argument reaches PropertyDetailViewModel through
 * its SavedStateHandle; the tabs share this fragment's instance of it.
 */
@AndroidEntryPoint
class PropertyDetailFragment : Hilt_PropertyDetailFragment() {

    private val viewModel: PropertyDetailViewModel by viewModels()
    private var _binding: FragmentPropertyDetailBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    /** Tab titles in PropertyPagerAdapter's page order. */
    private val tabTitles = listOf(
        R.string.map, R.string.draw, R.string.docs, R.string.photo, R.string.reminders, R.string.notes
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPropertyDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null property leaves the title empty instead of failing.
        binding.titleText.text = viewModel.property?.propertyName
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.propertyDetailViewPager.adapter = PropertyPagerAdapter(this)
        // The mediator asks for one title per page position, from 0 to 5 here. A pager offering
        // more pages than tabTitles has entries would make the lookup throw.
        TabLayoutMediator(binding.propertyDetailTabLayout, binding.propertyDetailViewPager) { tab, position ->
            tab.text = getString(tabTitles[position])
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the old view hierarchy be collected while the fragment itself
        // lives on, for example on the back stack.
        _binding = null
    }
}
