/*
 * Wraps a fragment as a function that returns that same instance on each call.
 */
package com.alretia.gogomile.ui.fragments.main.property

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
