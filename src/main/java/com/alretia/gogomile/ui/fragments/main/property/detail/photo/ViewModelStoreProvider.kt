package com.alretia.gogomile.ui.fragments.main.property.detail.photo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the [ViewModelStore] of the owner returned by [ownerProducer].
 */
class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    /**
     * Returns a [ViewModelStore] associated with the [ViewModelStoreOwner] received from the
     * [ownerProducer].
     */
    override operator fun invoke(): ViewModelStore {
        // The owner is fetched again on every call, not cached, so each store comes from whatever
        // owner the producer returns then.
        return ownerProducer().viewModelStore
    }
}
