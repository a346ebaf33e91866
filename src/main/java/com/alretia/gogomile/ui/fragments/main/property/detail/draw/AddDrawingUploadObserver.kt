package com.alretia.gogomile.ui.fragments.main.property.detail.draw

import com.alretia.gogomile.R
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility

// Collects the view model's add-drawing responses for the upload observer.
internal suspend fun DrawFragment.collectAddDrawingResponse() {
    viewModel.addDrawingResponse.collect { response ->
        when (response) {
            is Response.Loading -> {
                progressDialog.showDialogue()
            }

            is Response.Success -> {
                progressDialog.hideDialogue()

                ToastUtility.successToast(requireContext(), R.string.drawing_upload_success)
                // The new drawing is listed once the list is fetched again.
                viewModel.refreshDrawingsList()
            }

            is Response.Error -> {
                // Failure clears the spinner and stays on this screen.
                progressDialog.hideDialogue()
                ToastUtility.errorToast(requireContext(), response.error ?: getString(R.string.drawing_upload_failed))
            }
        }
    }
}
