/*
 * Supplies a ViewModelStore by calling the owner lambda on each invoke and returning that owner's
 * store.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.draw

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
