/*
 * Dialog fragment that loads one image URL into its viewer with Glide and closes on the back
 * button. The URL lives only in the fragment arguments and is read from them on each access, not
 * cached in a field.
 */
package com.alretia.gogomile.ui.dialogs.imageview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogImageViewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Full-screen dialog that shows the image at [imageUrl] in a zoomable view; back closes it.
 */
@AndroidEntryPoint
class ImageViewDialog() : Hilt_ImageViewDialog() {

    // Kept in the arguments, so the system can re-create the dialog (rotation, process restore)
    constructor(imageUrl: String) : this() {
        arguments = bundleOf("imageUrl" to imageUrl)
    }
    /**
     * Throws when the no-argument constructor was used, because it leaves the arguments unset and
     * the key absent.
     */
    private val imageUrl: String get() = requireArguments().getString("imageUrl")!!

    private var _binding: DialogImageViewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding: DialogImageViewBinding
        get() = _binding!!

    override fun getTheme(): Int = R.style.DialogFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogImageViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener {
            dismiss()
        }

        // Glide.with(this) binds the load to this fragment's lifecycle, so the request stops when
        // the dialog is destroyed.
        Glide.with(this).load(imageUrl).into(binding.imageViewer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the view hierarchy while the fragment object may still live.
        _binding = null
    }
}
