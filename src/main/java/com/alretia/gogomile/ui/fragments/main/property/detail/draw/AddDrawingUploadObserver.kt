package com.alretia.gogomile.ui.fragments.main.property.detail.draw

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alretia.gogomile.utils.response.Response
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Collects the view model's add-drawing responses for the upload observer.
internal suspend fun DrawFragment.collectAddDrawingResponse() {
    viewModel.addDrawingResponse.collect { response ->
        when (response) {
            is Response.Loading -> {
                isUpdating = true
                showSpinnerDialog(isUpdating)
            }

            is Response.Success -> {
                // Runs in its own coroutine so collection is not held up by the one-second delay,
                // and later responses are still handled while the spinner stays up.
                lifecycleScope.launch {
                    delay(1000)
                    isUpdating = false
                    showSpinnerDialog(isUpdating)

                    requireContext().showCustomSuccessToast(
                        message = response.data?.message ?: "Plan généré",
                        activity = requireActivity()
                    )
                    findNavController().navigateUp()
                }
            }

            is Response.Failure -> {
                // Failure clears the spinner at once and stays on this screen, unlike success.
                isUpdating = false
                showSpinnerDialog(isUpdating)
                requireContext().showCustomErrorToast(
                    message = response.errorMessage ?: "Une erreur s'est produite",
                    activity = requireActivity()
                )
            }

            else -> Unit
        }
    }
}
