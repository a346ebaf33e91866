/*
 * Supplies a ViewModel store on demand by calling the owner producer and returning that owner's
 * store.
 */
package com.alretia.gogomile.ui.fragments.main.property

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The owner is fetched on every invocation, not cached.
        return ownerProducer().viewModelStore
    }
}
