package com.alretia.gogomile.ui.fragments.main.property.detail.photo

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies a [ViewModelProvider.Factory] for a [Fragment]'s view models.
 */
class ViewModelFactoryProvider(
    private val ownerProducer: () -> Any?,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * Returns the default [Factory][ViewModelProvider.Factory] of the owner received from the
     * [ownerProducer], or the one of [fragment] if the owner provides none.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        // The producer runs on every call. A null owner, or one without a default factory, falls
        // back to the fragment's default factory instead of throwing.
        val owner = ownerProducer() as? HasDefaultViewModelProviderFactory
        return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
