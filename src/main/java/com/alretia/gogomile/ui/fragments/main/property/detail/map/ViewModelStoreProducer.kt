/*
 * Calls the owner producer on every invocation and returns that owner's view model store, caching
 * neither.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
