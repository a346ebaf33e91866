/*
 * Produces a view model factory, calling ownerProducer again on every invoke so the choice follows
 * whatever owner it returns at that moment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default factory when it has one, otherwise the fragment's.
 */
class ViewModelFactoryLambda(private val ownerProducer: () -> ViewModelStoreOwner, private val fragment:Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {

        val owner = ownerProducer()

        var result: ViewModelProvider.Factory? = null

        if(owner is HasDefaultViewModelProviderFactory){
            result = owner.defaultViewModelProviderFactory
        }

        // Reached when the owner has no default factory: a plain ViewModelStoreOwner, for example,
        // falls back to the fragment's factory.
        if(result == null)
            result = fragment.defaultViewModelProviderFactory

        return result
    }
}
