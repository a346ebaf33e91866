/*
 * Builds a ViewModelProvider.Factory when invoked, preferring the default factory of whatever
 * owner the lambda returns and otherwise using the fragment's.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.draw

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val ownerProducer: () -> Any, private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner lambda runs on every invoke, so the choice follows the owner at call time.
        val owner = ownerProducer()
        // Falls back to the fragment's factory when the owner has none.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
