package com.alretia.gogomile.ui.fragments.main.property.detail.notes

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the owner returned by [ownerProducer].
 */
class ViewModelStoreLambda(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    /**
     * ownerProducer runs on every call, so the store comes from the owner current at that moment.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
