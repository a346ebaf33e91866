/*
 * Processes a photo delete response: a success removes the photo with photoId from the model's
 * photo list and refreshes nothing-found; every response is then sent on.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail

import com.alretia.gogomile.models.property.delete.DeletePhoto
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

class DeletePhotoCollector(private val model: PropertyDetailViewModel, private val photoId: Int): FlowCollector<Response<DeletePhoto>> {

    override suspend fun emit(value: Response<DeletePhoto>) {
        if(value is Response.Success) {

            //Delete Photo from Data Set.
            val photoList =
                model._photoList.value.map { it.copy() }.filter { it.photoId != photoId }
            model._photoList.value = photoList

            //Update Photo Nothing Found.
            model.updatePhotosNothingFound()
        }
        model._deletePhotoResponse.send(value)
    }
}
