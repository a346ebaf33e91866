/*
 * Hands each add-map response from the view model's stream to a collector bound to this fragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.map

suspend fun MapFragment.observeAddMapResponse() {
    viewModel.addMapResponse.collect(AddMapResponseCollector(this))
}
