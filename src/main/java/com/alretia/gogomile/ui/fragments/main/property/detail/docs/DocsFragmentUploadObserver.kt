/*
 * Collects the view model's add-document responses, showing the progress dialog while loading and
 * hiding it once the upload fails or succeeds, with a matching toast.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.docs

import com.alretia.gogomile.R
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility

internal suspend fun DocsFragment.observeAddDocumentResponse() {
    viewModel.addDocumentResponse.collect {
        when (it) {
            is Response.Error -> {
                // The pending document URI is cleared on failure as well as success, so no earlier
                // selection is left pending.
                viewModel.documentUri = null
                progressDialog.hideDialogue()
                ToastUtility.errorToast(requireContext(), it.error)
            }
            is Response.Loading -> progressDialog.showDialogue()
            is Response.Success -> {
                viewModel.documentUri = null
                progressDialog.hideDialogue()
                ToastUtility.successToast(requireContext(), R.string.document_add_success)
                // Only a successful add reloads the documents list.
                viewModel.refreshDocumentsList()
            }
        }
    }
}
