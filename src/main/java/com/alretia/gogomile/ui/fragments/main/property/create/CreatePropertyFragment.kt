/*
 * Collects the details of a new property and hands them to CreatePropertyViewModel for upload. The
 * name and type come from text fields, the location and the area come from map picker dialogs, and
 * the image comes from the camera or gallery and is always passed through a cropper. Each picked
 * value is stored on the view model as it arrives. The add button then validates the form, gathers
 * those values and calls addProperty. A collector on addPropertyResponse shows progress and
 * errors, and on success sends a refresh result to the previous screen and navigates back.
 */
package com.alretia.gogomile.ui.fragments.main.property.create

import android.Manifest
import android.location.Address
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.FragmentCreatePropertyBinding
import com.alretia.gogomile.databinding.SheetOptionsChoiceBinding
import com.alretia.gogomile.ui.dialogs.location.LocationPickerDialog
import com.alretia.gogomile.ui.dialogs.maparea.AreaPickerDialog
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.constants.CREATE_PROPERTY_KEY
import com.alretia.gogomile.utils.constants.JPG_EXT
import com.alretia.gogomile.utils.constants.REFRESH_KEY
import com.alretia.gogomile.utils.extensions.createFileFromUri
import com.alretia.gogomile.utils.format.AddressFormat
import com.alretia.gogomile.utils.format.AreaAndPerimeterFormat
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
 * Hilt injects this fragment through the generated base class it extends, which lets viewModels()
 * build the view model with its dependencies.
 */
@AndroidEntryPoint
class CreatePropertyFragment : Hilt_CreatePropertyFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; outside that window `binding` throws,
     * so any callback that touches the views must arrive while the view exists.
     */
    private var _binding: FragmentCreatePropertyBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so picked values such as the capture URI, location and area survive
     * configuration changes while the views are rebuilt.
     */
    private val viewModel: CreatePropertyViewModel by viewModels()

    /**
     * The three launchers are assigned in initResultLauncher; callers use safe calls, so a launch
     * before registration does nothing.
     */
    private var pickImage: ActivityResultLauncher<String>? = null
    private var captureImage: ActivityResultLauncher<Uri>? = null
    private var cropImage: ActivityResultLauncher<CropImageContractOptions>? = null

    /**
     * Created in onViewCreated and hidden in onDestroyView, so it must be initialized before the
     * view is torn down.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentCreatePropertyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click listeners are set before the launchers are registered, but they only fire on user
        // taps after this method returns, by which time all launchers exist.
        initDropDownMenu()
        initTextWatchers()
        initClickListener()
        initResultLauncher()
        initProgressDialog()
        addPropertyObserver()
    }

    private fun initDropDownMenu() {
        // The chosen entry's text becomes placeTypeEdit's content, which validateInputFields
        // copies into viewModel.placeType.
        val placeTypes = resources.getStringArray(R.array.property_type)
        val adapter = ArrayAdapter(requireContext(), R.layout.layout_item_dropdown, placeTypes)
        binding.placeTypeEdit.setAdapter(adapter)
    }

    private fun initTextWatchers() {
        // Each watcher clears its field's error on any change, so an error set by
        // validateInputFields disappears as soon as the user edits the field; for the location and
        // area fields this also happens when a dialog callback calls setText.
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.nameInput.error = null
            }
        })

        binding.locationEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.locationInput.error = null
            }
        })

        binding.placeTypeEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.placeTypeInput.error = null
            }
        })

        binding.placeAreaEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.placeAreaInput.error = null
            }
        })
    }

    private fun initClickListener() {
        binding.backButton.setOnClickListener {
            // Tells the listening screen that nothing was added, so it need not reload.
            setFragmentResult(CREATE_PROPERTY_KEY, bundleOf(REFRESH_KEY to false))
            findNavController().navigateUp()
        }

        binding.addImage.setOnClickListener {
            openMediaChoiceSheet()
        }

        // The location and area fields are filled only through map dialogs; their text is for
        // display, and the real values live on the view model.
        binding.locationEdit.setOnClickListener {
            pickPlaceFromMap()
        }

        binding.placeAreaEdit.setOnClickListener {
            pickAreaFromMap()
        }

        binding.addPropertyButton.setOnClickListener {
            validateInputFields()
        }
    }

    private fun initResultLauncher() {
        // Get Content
        pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                openImageCropper(it)
            }
        }

        // Capture Image from camera
        captureImage = registerForActivityResult(ActivityResultContracts.TakePicture()) {
            if (it) {
                viewModel.captureUri?.let { uri ->
                    openImageCropper(uri)
                }
            }
        }

        // Crop Image
        cropImage = registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                val uri = result.uriContent
                // Only a cropped image is kept; validation and upload read this field.
                viewModel.imageUri = uri
                Glide.with(requireContext()).load(uri).into(binding.addImage)
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun pickAreaFromMap() {
        val areaPickerDialog = AreaPickerDialog(object : AreaPickerDialog.AreaAndPerimeterListener {
            override fun onAreaPerimeterReceived(area: Double, perimeter: Double) {
                // The raw doubles are what gets uploaded; the formatted text only shows the result
                // and lets validation see that an area was picked.
                viewModel.placeArea = area
                viewModel.placePerimeter = perimeter

                val areaAndPerimeter = AreaAndPerimeterFormat.getAreaAndPerimeter(area, perimeter)
                binding.placeAreaEdit.setText(areaAndPerimeter)
            }
        })

        areaPickerDialog.show(childFragmentManager, AreaPickerDialog.TAG)
    }

    private fun pickPlaceFromMap() {
        val locationPickerDialog = LocationPickerDialog(object : LocationPickerDialog.LocationResultListener {
            override fun onLocationReceived(address: Address, latLng: LatLng) {
                // Address locality and countryName may be null; a null city or country is caught
                // later in performUploadProperty, which then shows the upload-failed toast.
                viewModel.placeLocation = latLng
                viewModel.placeCity = address.locality
                viewModel.placeCountry = address.countryName

                val cityCountry = AddressFormat.getCityCountry(address.locality, address.countryName)
                binding.locationEdit.setText(cityCountry)
            }
        })

        locationPickerDialog.show(childFragmentManager, LocationPickerDialog.TAG)
    }

    /**
     * Requests the camera permission; once it is granted, creates an empty temp JPG in the cache
     * dir and exposes it through the FileProvider authority so the camera app can write into it.
     * That authority string must match a provider declared for the app, or getUriForFile throws
     * and the error is only logged.
     */
    private fun takeImageFromCamera() {
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    try {
                        val file = File.createTempFile(
                            UUID.randomUUID().toString(), JPG_EXT, requireContext().cacheDir
                        )

                        val imageUri = FileProvider.getUriForFile(
                            requireContext(), "com.alretia.gogomile.provider", file
                        )

                        // Stored before launch because the capture callback gets no URI back.
                        viewModel.captureUri = imageUri

                        captureImage?.launch(imageUri)
                    } catch (e: Exception) {
                        Timber.d("Error -> %s", e.message)
                    }
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A permanent denial means the system dialog will not appear again, so the
                    // user is told to enable the permission themselves; otherwise they are told it
                    // is required.
                    if (response.isPermanentlyDenied) {
                        ToastUtility.errorToast(
                            requireContext(),
                            getString(R.string.enable_camera_permission)
                        )
                    } else {
                        ToastUtility.errorToast(
                            requireContext(),
                            getString(R.string.camera_permission_required)
                        )
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Continues straight to the system prompt without showing a custom rationale.
                    token.continuePermissionRequest()
                }
            })
            .check()
    }


    /**
     * Lets the user choose camera or gallery; the sheet is dismissed before each action so it does
     * not stay open behind the camera or picker.
     */
    private fun openMediaChoiceSheet() {
        val sheetBinding = SheetOptionsChoiceBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(sheetBinding.root)

        sheetBinding.cameraOption.setOnClickListener {
            dialog.dismiss()
            takeImageFromCamera()
        }

        sheetBinding.galleryOption.setOnClickListener {
            dialog.dismiss()
            pickImageFromStorage()
        }

        dialog.show()
    }

    private fun pickImageFromStorage() {
        // Android 13 and newer grant no READ_EXTERNAL_STORAGE, and the picker needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImage?.launch("image/*")
            return
        }
        // Below Android 13, the gallery needs READ_EXTERNAL_STORAGE, and denial is handled the
        // same way as for the camera.
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    pickImage?.launch("image/*")
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied) {
                        ToastUtility.errorToast(
                            requireContext(),
                            getString(R.string.enable_read_storage_permission)
                        )
                    } else {
                        ToastUtility.errorToast(
                            requireContext(),
                            getString(R.string.read_storage_permission_required)
                        )
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    token.continuePermissionRequest()
                }
            })
            .check()
    }


    /**
     * Both camera and gallery images pass through here with default crop options; only the crop
     * result sets viewModel.imageUri.
     */
    private fun openImageCropper(uri: Uri) {
        cropImage?.launch(CropImageContractOptions(uri, CropImageOptions()))
    }

    /**
     * repeatOnLifecycle stops collecting when the view drops below RESUMED and starts again on
     * resume, so dialogs, toasts and navigation only happen while the screen is visible.
     */
    private fun addPropertyObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.addPropertyResponse.collect { response ->
                    when (response) {
                        is Response.Error -> {
                            // The progress dialog is hidden before the error toast so the user can
                            // retry.
                            progressDialog.hideDialogue()
                            ToastUtility.errorToast(requireContext(), response.error)
                        }
                        
                        is Response.Loading -> {
                            progressDialog.showDialogue()
                        }
                        
                        is Response.Success -> {
                            progressDialog.hideDialogue()
                            ToastUtility.successToast(requireContext(), R.string.property_add_success)
                            // Sends REFRESH_KEY true so the previous screen knows a property was
                            // added before this one is popped.
                            setFragmentResult(CREATE_PROPERTY_KEY, bundleOf(REFRESH_KEY to true))
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the fields in order and stops at the first empty one, so only one error shows at a
     * time: with both name and location empty, only the name error appears. The image is checked
     * last with a toast because it has no input layout to hold an error.
     */
    private fun validateInputFields() {
        val name = binding.nameEdit.text.toString()
        val location = binding.locationEdit.text.toString()
        val placeType = binding.placeTypeEdit.text.toString()
        val placeArea = binding.placeAreaEdit.text.toString()

        if (TextUtils.isEmpty(name)) {
            binding.nameInput.error = getString(R.string.enter_place_name)
            return
        }

        if (TextUtils.isEmpty(location)) {
            binding.locationInput.error = getString(R.string.pick_place_location)
            return
        }

        if (TextUtils.isEmpty(placeType)) {
            binding.placeTypeInput.error = getString(R.string.select_place_type)
            return
        }

        if (TextUtils.isEmpty(placeArea)) {
            binding.placeAreaInput.error = getString(R.string.select_place_area)
            return
        }

        if (viewModel.imageUri == null) {
            ToastUtility.errorToast(requireContext(), R.string.select_place_image)
            return
        }

        // Only name and type are copied here; location, city, country, area and perimeter were
        // stored by the dialog callbacks.
        viewModel.placeName = name
        viewModel.placeType = placeType
        performUploadProperty()
    }

    /**
     * Copies every value into a local so the null checks smart-cast them. For example, a location
     * whose locality was null leaves placeCity null, so no image file is made, the failure toast
     * shows and addProperty is not called.
     */
    private fun performUploadProperty() {
        val placeType = viewModel.placeType
        val placeName = viewModel.placeName
        val placeArea = viewModel.placeArea
        val placePerimeter = viewModel.placePerimeter
        val placeLocation = viewModel.placeLocation
        val placeCity = viewModel.placeCity
        val placeCountry = viewModel.placeCountry
        // The image file is only created once all other fields are present
        val placeImage = if (placeType != null && placeName != null && placeArea != null && placePerimeter != null &&
            placeLocation != null && placeCity != null && placeCountry != null
        ) viewModel.imageUri?.createFileFromUri(requireContext(), JPG_EXT) else null

        // LatLng is split into latitude and longitude, and the copied image file is passed rather
        // than the content URI.
        when {
            placeType == null || placeName == null || placeArea == null || placePerimeter == null || placeLocation == null ||
                    placeCity == null || placeCountry == null || placeImage == null -> ToastUtility.errorToast(
                requireContext(),
                R.string.property_upload_failed
            )

            else -> viewModel.addProperty(
                placeArea, placePerimeter, placeCity, placeCountry,
                placeLocation.latitude, placeLocation.longitude, placeImage,
                placeType, placeName
            )
        }
    }

    /**
     * Hides the dialog so it cannot outlive the view, then drops the binding so the destroyed
     * views can be released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog.hideDialogue()
        _binding = null
    }

}
