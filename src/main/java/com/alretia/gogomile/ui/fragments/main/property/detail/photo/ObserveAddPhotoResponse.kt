/*
 * Routes each add-photo upload state emitted by the fragment's view model to the matching
 * PhotoFragment callback, passing on the uploaded data or the error.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.photo

import com.alretia.gogomile.models.property.create.AddPhoto
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun observeAddPhotoResponse(fragment: PhotoFragment){

    // collect suspends the caller until the flow completes.
    fragment.viewModel.addPhotoResponse.collect(object: FlowCollector<Response<AddPhoto>>{
        override suspend fun emit(value: Response<AddPhoto>) {

            // A value matching none of these three subtypes is ignored.
            if (value is Response.Loading){

                fragment.onPhotoUploadLoading()

            }

            else if (value is Response.Success){

                fragment.onPhotoUploaded(value.data)

            }

            else if (value is Response.Error){

                fragment.onPhotoUploadFailure(value.error)

            }
        }
    })


}
