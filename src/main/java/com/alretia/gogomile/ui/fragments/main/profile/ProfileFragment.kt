/*
 * Lets the user view and edit their profile: name and email fields that unlock on demand, and a
 * picture taken from the camera or gallery, cropped, then uploaded. UI events write into
 * ProfileViewModel fields (name, email, imageUri) and call its update methods. Three view model
 * flows drive the screen back: the loaded profile fills the fields and image, the edit flag
 * toggles the inputs, and the update response shows or hides the progress dialog and a toast. The
 * image path runs a permission check, a temp file or picker, the crop, a preview, then file
 * conversion and upload. Views and launchers are set up in onViewCreated before any observer
 * starts.
 */
package com.alretia.gogomile.ui.fragments.main.profile

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.FragmentProfileBinding
import com.alretia.gogomile.databinding.SheetOptionsChoiceBinding
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.constants.JPG_EXT
import com.alretia.gogomile.utils.extensions.createFileFromUri
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt supplies the view model. The edit flag and the pending name, email and image uri live in
 * the view model, while this class holds only view, dialog and launcher references.
 */
@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment() {

    /**
     * Non-null view of _binding. It is valid only between onCreateView and onDestroyView and
     * throws outside that window.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentProfileBinding? = null

    private val viewModel: ProfileViewModel by viewModels()
    /**
     * These launchers stay null until initResultLauncher runs. Callers use ?.launch, so an early
     * call does nothing instead of failing.
     */
    private var pickImage: ActivityResultLauncher<String>? = null
    private var captureImage: ActivityResultLauncher<Uri>? = null
    private var cropImage: ActivityResultLauncher<CropImageContractOptions>? = null

    /**
     * Created in onViewCreated. onDestroyView and the response observer both use it, so it must
     * exist before either runs.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views, listeners, the dialog and the launchers are set up before the observers start, so
        // the first emitted edit flag or response finds them ready.
        setupAllViews()
        initObservers()
    }

    private fun setupAllViews() {
        initTextWatchers()
        initClickListener()
        initProgressDialog()
        initResultLauncher()
    }

    private fun initObservers() {
        initProfileObserver()
        initEditProfileObserver()
        initUpdateProfileObserver()
    }

    /**
     * Typing in a field clears only that field's error, which validateInputFields set. The other
     * field keeps its error until it changes too.
     */
    private fun initTextWatchers() {
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.nameInput.error = null
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        binding.emailEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.emailInput.error = null
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun initClickListener() {
        // Toggles the edit flag held in the view model instead of the views themselves.
        // initEditProfileObserver reacts to the new value and enables or disables the inputs.
        binding.editButton.setOnClickListener {
            if (viewModel.editProfile.value) viewModel.disableEditProfile()
            else viewModel.enableEditProfile()
        }

        binding.editPicture.setOnClickListener {
            openMediaChoiceSheet()
        }

        binding.updateProfileButton.setOnClickListener {
            validateInputFields()
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun initResultLauncher() {
        // The gallery pick returns null when the user backs out, and then nothing happens. A
        // chosen uri goes straight to the cropper.
        pickImage =
            registerForActivityResult(ActivityResultContracts.GetContent()) { imageUri ->
                imageUri?.let {
                    openImageCropper(imageUri)
                }
            }

        // The camera writes into the uri that takeImageFromCamera stored in viewModel.imageUri
        // before launch. The result only reports success, and on true that stored uri is cropped.
        captureImage =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { isCaptured ->
                isCaptured?.let {
                    if (isCaptured) {
                        viewModel.imageUri?.let { openImageCropper(it) }
                    }
                }
            }

        // Only a successful crop replaces imageUri with the cropped content uri, previews it and
        // uploads it. A cancelled or failed crop leaves the earlier uri in place and uploads
        // nothing.
        cropImage =
            registerForActivityResult(CropImageContract()) { imageResult ->
                if (imageResult.isSuccessful) {
                    viewModel.imageUri = imageResult.uriContent
                    Glide
                        .with(requireContext())
                        .load(viewModel.imageUri)
                        .into(binding.profileImage)

                    updateProfilePicture()
                }
            }
    }

    /**
     * Shows the update button. disableProfileEdit uses INVISIBLE rather than GONE, so the layout
     * keeps the button's space in both states.
     */
    private fun enableProfileEdit() {
        binding.nameInput.isEnabled = true
        binding.emailInput.isEnabled = true
        binding.updateProfileButton.visibility = View.VISIBLE
    }

    private fun disableProfileEdit() {
        binding.nameInput.isEnabled = false
        binding.emailInput.isEnabled = false
        binding.updateProfileButton.visibility = View.INVISIBLE
    }

    private fun takeImageFromCamera() {
        // Once the permission is granted, an empty jpg in the app cache gets a content uri from
        // FileProvider that the camera app can write to. The authority string has to match the
        // provider declared for the app.
        Dexter
            .withContext(requireContext())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    try {
                        val file = File.createTempFile(
                            UUID.randomUUID().toString(),
                            JPG_EXT,
                            requireContext().cacheDir
                        )
                        file.let {
                            val uri = FileProvider.getUriForFile(
                                requireContext(),
                                "com.alretia.gogomile.provider",
                                it
                            )

                            // Stored in the view model before launch so the capture callback can
                            // find the uri.
                            viewModel.imageUri = uri
                            captureImage?.launch(uri)
                        }
                    } catch (exception: Exception) {
                        // Any failure creating the file or the uri is only logged. The user sees
                        // no message and the camera does not open.
                        Timber.d("Error -> %s", exception.message)
                    }
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A permanent denial means the system prompt will not appear again, so the
                    // message asks the user to enable the permission themselves.
                    ToastUtility.errorToast(
                        requireContext(),
                        if (response.isPermanentlyDenied)
                            getString(R.string.enable_camera_permission)
                        else
                            getString(R.string.camera_permission_required)
                    )
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest,
                    permissionToken: PermissionToken
                ) {
                    // Goes straight on to the system prompt without showing a custom rationale
                    // first.
                    permissionToken.continuePermissionRequest()
                }

            }).check()
    }

    private fun openMediaChoiceSheet() {
        // This local binding for the sheet shadows the fragment's binding inside this method.
        val binding = SheetOptionsChoiceBinding.inflate(
            layoutInflater
        )
        val sheetDialog = BottomSheetDialog(requireContext())
        sheetDialog.setContentView(binding.root)

        binding.cameraOption.setOnClickListener {
            // Each option dismisses the sheet before starting its own flow.
            sheetDialog.dismiss()
            takeImageFromCamera()
        }

        binding.galleryOption.setOnClickListener {
            sheetDialog.dismiss()
            pickImageFromStorage()
        }
        sheetDialog.show()
    }

    private fun pickImageFromStorage() {
        // Android 13 and newer grant no READ_EXTERNAL_STORAGE, and the picker needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImage?.launch("image/*")
            return
        }
        Dexter
            .withContext(requireContext())
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    // Same picker launch as the Android 13 branch, reached only after the
                    // permission is granted.
                    pickImage?.launch("image/*")
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    ToastUtility.errorToast(
                        requireContext(),
                        if (response.isPermanentlyDenied)
                            getString(R.string.enable_read_storage_permission)
                        else
                            getString(R.string.read_storage_permission_required)
                    )
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest,
                    permissionToken: PermissionToken
                ) {
                    permissionToken.continuePermissionRequest()
                }

            }).check()
    }

    private fun openImageCropper(imageUri: Uri) {
        // Uses the cropper's default options; the result arrives in the cropImage callback.
        cropImage?.launch(
            CropImageContractOptions(imageUri, CropImageOptions())
        )
    }

    private fun validateInputFields() {
        val name = binding.nameEdit.text.toString()
        val email = binding.emailEdit.text.toString()

        // Checks stop at the first failure, so one tap shows at most one error, in this order:
        // empty name, empty email, then email format. For example, an empty name with a bad email
        // flags only the name.
        if (TextUtils.isEmpty(name)) binding.nameInput.error = getString(R.string.enter_your_name)
        else if (TextUtils.isEmpty(email)) binding.emailInput.error =
            getString(R.string.enter_your_email)
        else if (!Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
        ) binding.emailInput.error = getString(R.string.enter_valid_email)
        else {
            // The values are stored in the view model and read back by updateProfileDetails. They
            // are cleared only on a success response, so after an error they stay set.
            viewModel.name = name
            viewModel.email = email

            updateProfileDetails()
        }
    }

    private fun updateProfilePicture() {
        // Copies the cropped uri into a jpg file for upload. A missing uri and a failed copy both
        // end in the same failure toast.
        viewModel.imageUri?.let { uri ->
            val file = uri.createFileFromUri(
                requireContext(),
                JPG_EXT
            )

            if (file != null) {
                viewModel.updateProfilePicture(file = file)
            } else ToastUtility.errorToast(
                requireContext(),
                R.string.profile_update_failed
            )
        } ?: ToastUtility.errorToast(
            requireContext(),
            R.string.profile_update_failed
        )
    }

    private fun updateProfileDetails() {
        // Sends only when both name and email are non-null. Otherwise nothing is sent and no
        // message appears.
        viewModel.name?.let { name ->
            viewModel.email?.let { email ->
                viewModel.updateProfileDetails(
                    name = name,
                    email = email
                )
            }
        }
    }

    private fun initProfileObserver() {
        // Collection runs only while the view is resumed, stops on pause and starts again on each
        // resume.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.userProfile.collect {
                    // Every emission overwrites both fields, including text the user has typed
                    // while editing.
                    binding.nameEdit.setText(it.name)
                    binding.emailEdit.setText(it.email)

                    if (it.profile != null) {
                        Glide
                            .with(requireContext())
                            .load(it.profile)
                            .into(binding.profileImage)
                    } else {
                        // No profile picture set: show the default avatar
                        Glide
                            .with(requireContext())
                            .load("http://profile-images.example/userImage.png")
                            .into(binding.profileImage)
                    }
                }
            }
        }
    }

    private fun initEditProfileObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.editProfile.collect {
                    if (it) enableProfileEdit()
                    else disableProfileEdit()
                }
            }
        }
    }

    private fun initUpdateProfileObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // One response flow serves both picture and detail updates, so either update shows
                // the same dialog and toasts.
                viewModel.editResponse.collect { response ->
                    if (response is Response.Error) {
                        progressDialog.hideDialogue()
                        ToastUtility.errorToast(
                            requireContext(),
                            response.error
                        )
                    } else if (response is Response.Success) {
                        // Clearing the pending values on success means the next picture upload or
                        // detail update starts from fresh input.
                        viewModel.name = null
                        viewModel.email = null
                        viewModel.imageUri = null

                        progressDialog.hideDialogue()
                        ToastUtility.successToast(
                            requireContext(),
                            R.string.profile_update_success
                        )
                    } else if (response is Response.Loading) {
                        // Loading shows the dialog while Error and Success hide it. Any other
                        // response type leaves the dialog as it is.
                        progressDialog.showDialogue()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is hidden before the binding is dropped, so it does not stay on screen after
        // the view is gone. Nulling the binding stops the fragment from holding the destroyed view
        // hierarchy.
        progressDialog.hideDialogue()
        _binding = null
    }

}
