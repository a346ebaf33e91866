package com.alretia.gogomile.ui.fragments.main.property.detail.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.alretia.gogomile.ui.fragments.main.property.detail.docs.DocsFragment
import com.alretia.gogomile.ui.fragments.main.property.detail.draw.DrawFragment
import com.alretia.gogomile.ui.fragments.main.property.detail.map.MapFragment
import com.alretia.gogomile.ui.fragments.main.property.detail.notes.NotesFragment
import com.alretia.gogomile.ui.fragments.main.property.detail.photo.PhotoFragment
import com.alretia.gogomile.ui.fragments.main.property.detail.reminders.RemindersFragment

/**
 * Hosts the six property detail pages in a ViewPager2; each page position maps to one entry in the
 * fragment list.
 */
class PropertyPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private val fragments: MutableList<() -> Fragment> = mutableListOf()

    /**
     * The order of the adds fixes the page positions: 0 map, 1 draw, 2 docs, 3 photo, 4 reminders,
     * 5 notes. Each entry makes a new page, since the pager may create a page again after
     * removing it.
     */
    init {
        fragments.apply {
            add(::MapFragment)
            add(::DrawFragment)
            add(::DocsFragment)
            add(::PhotoFragment)
            add(::RemindersFragment)
            add(::NotesFragment)
        }
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Position must lie in 0 until getItemCount(); anything else throws from the list lookup.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]()
}
