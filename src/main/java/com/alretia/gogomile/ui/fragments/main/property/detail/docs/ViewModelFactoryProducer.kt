/*
 * Picks a view model factory on demand: the owner's default factory if the owner has one,
 * otherwise the fragment's own.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.docs

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The safe cast turns an owner without a default factory into null, so the elvis falls
        // back to the fragment.
        return (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
