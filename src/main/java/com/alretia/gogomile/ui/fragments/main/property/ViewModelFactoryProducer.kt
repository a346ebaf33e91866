/*
 * Supplies a ViewModel factory on demand by fetching the owner only when invoked and taking its
 * default factory if it has one.
 */
package com.alretia.gogomile.ui.fragments.main.property

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val ownerProducer: Function0<Any?>, private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved on every call rather than at construction.
        val owner = ownerProducer()
        // Prefer the owner's default factory, otherwise fall back to the fragment's
        val defaultFactory = (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
        // A null owner, or one without a default factory, yields the fragment's factory.
        return defaultFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
