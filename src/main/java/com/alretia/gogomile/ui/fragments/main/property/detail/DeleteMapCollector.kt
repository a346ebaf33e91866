/*
 * Collects the result of deleting one map: a success filters the map with mapId out of the model's
 * map list before the response is forwarded.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.delete.DeleteMap
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

class DeleteMapCollector(private val model: PropertyDetailViewModel, private val mapId: Int): FlowCollector<Response<DeleteMap>> {

    override suspend fun emit(value: Response<DeleteMap>) {
        if(value is Response.Success) {

            //Delete Map from Data Set.
            val mapList = model._mapList.value.map { it.copy() }.filter { it.mapId != mapId }
            model._mapList.value = mapList

            //Update Map Nothing Found.
            model.updateMapsNothingFound()
        }
        // Reached for every response type, not just success.
        model._deleteMapResponse.send(value)
    }
}
