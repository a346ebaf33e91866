/*
 * Edits an existing property. The form is filled from the navigation argument, the user picks a
 * new location, area, type, name or image, and the checked values go to the view model's
 * updateProperty. Picked values live in the view model, so they outlast view recreation, while the
 * text fields only display them. An image goes through the camera or the gallery, then the
 * cropper, whose result sets imageUri. The response observer shows or hides the progress dialog
 * and, on success, posts a refresh result under UPDATE_PROPERTY_KEY and navigates up; the back
 * button posts the same key with false.
 */
package com.alretia.gogomile.ui.fragments.main.property.update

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
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.FragmentUpdatePropertyBinding
import com.alretia.gogomile.databinding.SheetOptionsChoiceBinding
import com.alretia.gogomile.ui.dialogs.location.LocationPickerDialog
import com.alretia.gogomile.ui.dialogs.maparea.AreaPickerDialog
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.constants.JPG_EXT
import com.alretia.gogomile.utils.constants.REFRESH_KEY
import com.alretia.gogomile.utils.constants.UPDATE_PROPERTY_KEY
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

@AndroidEntryPoint
class UpdatePropertyFragment : Hilt_UpdatePropertyFragment(){

    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding while this is null throws,
     * so callbacks that touch binding must only run while the view exists.
     */
    private var _binding: FragmentUpdatePropertyBinding? = null
    private val binding get() = _binding!!

    /**
     * Carries the property being edited; its propertyId goes into every updateProperty call.
     */
    private val args by navArgs<UpdatePropertyFragmentArgs>()
    /**
     * Fragment-scoped, so the picked location, area, image and capture URI outlast view
     * recreation.
     */
    val viewModel by viewModels<UpdatePropertyViewModel>()

    /**
     * The three launchers stay null until initResultLauncher registers them, and every launch uses
     * a safe call, so an earlier launch does nothing.
     */
    private var cropImage: ActivityResultLauncher<CropImageContractOptions>? = null
    private var pickImage: ActivityResultLauncher<String>? = null
    private var captureImage: ActivityResultLauncher<Uri>? = null

    /**
     * Created in initProgressDialog. onDestroyView and the response observer both use it, so it
     * must exist before either runs.
     */
    lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        // Not attached to the container; the fragment attaches the returned root itself.
        _binding = FragmentUpdatePropertyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation. It seeds the view model from args only once, so
        // performUpdateProperty passes its null checks even if the user never reopens the pickers,
        // and a location or area picked before the view was recreated stays.
        setPropertyData()
        // Runs after setPropertyData, so the text set there has already been placed and can leave
        // no stale error state.
        initDropDownMenu()
        initTextWatchers()
        initClickListener()
        // Registration happens here, before the fragment reaches STARTED, which is when the
        // activity result API still allows it.
        initResultLauncher()
        initProgressDialog()
        // Started last, because a Loading response calls progressDialog, which must already exist.
        updatePropertyObserver()
    }

    /**
     * placeLocation works as the "already seeded" marker, so a location picked by the user is not
     * overwritten. placeName and placeType are not seeded here; validateInputFields copies them
     * from the text fields.
     */
    private fun setPropertyData(){
        val property = args.property
        if (viewModel.placeLocation == null) viewModel.run {
            placeCity = property.cityName
            placeArea = property.propertyArea
            placeCountry = property.countryName
            placePerimeter = property.propertyPerimeter
            placeLocation = LatLng(property.latitude,property.longitude)
        }
        binding.run {
            locationEdit.setText(AddressFormat.getCityCountry(property.cityName,property.countryName))
            placeAreaEdit.setText(AreaAndPerimeterFormat.getAreaAndPerimeter(property.propertyArea,property.propertyPerimeter))
            nameEdit.setText(property.propertyName)
            placeTypeEdit.setText(property.propertyType)
            // A cropped image chosen in this session takes priority over the property's stored
            // image.
            Glide.with(requireContext())
                .load(viewModel.imageUri ?: property.propertyImage)
                .into(addImage)
        }
    }

    /**
     * Fills the type dropdown from the property_type string array; picking an entry writes its
     * text into placeTypeEdit.
     */
    private fun initDropDownMenu() = binding.placeTypeEdit.setAdapter(
        ArrayAdapter(
            requireContext(),
            R.layout.layout_item_dropdown, resources.getStringArray(R.array.property_type)
        )
    )

    /**
     * Each watcher only clears its field's error as soon as the text changes. The location and
     * area fields are filled by picker callbacks, so a new pick also clears their error.
     */
    private fun initTextWatchers() = binding.apply {
        nameEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                nameInput.error = null
            }
            override fun afterTextChanged(s: Editable?) { }
        })

        locationEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                locationInput.error = null
            }
            override fun afterTextChanged(s: Editable?) { }
        })

        placeTypeEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                placeTypeInput.error = null
            }
            override fun afterTextChanged(s: Editable?) { }
        })

        placeAreaEdit.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                placeAreaInput.error = null
            }
            override fun afterTextChanged(s: Editable?) { }
        })
    }

    private fun initClickListener() = binding.apply {
        backButton.setOnClickListener{
            // Tells the listening screen that nothing changed, so it can skip a reload.
            setFragmentResult(UPDATE_PROPERTY_KEY, bundleOf(REFRESH_KEY to false))
            findNavController().navigateUp()
        }

        addImage.setOnClickListener { openMediaChoiceSheet() }

        locationEdit.setOnClickListener { pickPlaceFromMap() }

        placeAreaEdit.setOnClickListener{ pickAreaFromMap() }

        // Leads to performUpdateProperty only after every field passes validation.
        addPropertyButton.setOnClickListener { validateInputFields() }
    }

    private fun initResultLauncher() {
        // GetContent delivers null when the user backs out, and then nothing happens.
        pickImage = registerForActivityResult(ActivityResultContracts.GetContent()){
            if (it != null) openImageCropper(it)
        }

        // TakePicture reports only whether it wrote to the given URI, so the URI is read back from
        // viewModel.captureUri, which was set before the launch.
        captureImage = registerForActivityResult(ActivityResultContracts.TakePicture()){
            if (it == true) {
                viewModel.captureUri?.let { uri ->
                    openImageCropper(uri)
                }
            }
        }

        cropImage = registerForActivityResult(CropImageContract()){
            if (it.isSuccessful){
                // The cropped image is what gets uploaded. If cropping fails or is cancelled,
                // imageUri keeps the image chosen before.
                viewModel.imageUri = it.uriContent
                binding.addImage.let { imageView -> Glide.with(requireContext()).load(it.uriContent).into(imageView) }
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }


    /**
     * The area and perimeter are stored as received and formatted into the area field, e.g. a new
     * pick replaces the seeded values from the argument.
     */
    private fun pickAreaFromMap(){
        AreaPickerDialog(object : AreaPickerDialog.AreaAndPerimeterListener{
            override fun onAreaPerimeterReceived(area: Double, perimeter: Double) {
                viewModel.placeArea = area
                viewModel.placePerimeter = perimeter
                binding.placeAreaEdit.setText(AreaAndPerimeterFormat.getAreaAndPerimeter(area,perimeter))
            }
        })
            .show(childFragmentManager,AreaPickerDialog.TAG)
    }

    private fun pickPlaceFromMap(){
        LocationPickerDialog(
            object : LocationPickerDialog.LocationResultListener{
                // Address.locality and countryName can be null. A null city or country makes
                // performUpdateProperty show the update-failed toast instead of updating.
                override fun onLocationReceived(address: Address, latLng: LatLng) {
                    viewModel.placeLocation = latLng
                    viewModel.placeCity = address.locality
                    viewModel.placeCountry = address.countryName
                    binding.locationEdit.setText(AddressFormat.getCityCountry(address.locality,address.countryName))
                }
            })
            .show(childFragmentManager,LocationPickerDialog.TAG)
    }

    /**
     * After permission is granted, an empty uniquely named JPG is created in the cache dir and
     * exposed as a content URI through the app's FileProvider authority, which must match the
     * provider declared for the app. The URI is saved in the view model before launching, because
     * the camera writes into it and the result callback needs it.
     */
    private fun takeImageFromCamera() =
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    try {
                        val imageFile = File.createTempFile(UUID.randomUUID().toString(), JPG_EXT, requireContext().cacheDir)
                        val imageUri =
                            FileProvider.getUriForFile(
                                requireContext(),
                                "com.alretia.gogomile.provider", imageFile
                            )
                        viewModel.captureUri = imageUri
                        captureImage?.launch(imageUri)
                    } catch (e: Exception) {
                        // Any failure here, such as file creation or URI lookup, is only logged,
                        // so the user sees no message.
                        Timber.d("Error -> %s",e.message)
                    }
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A permanent denial and a plain denial show different messages, because after
                    // a permanent denial the system prompt no longer appears.
                    if (response.isPermanentlyDenied){
                        ToastUtility.errorToast(requireContext(),getString(R.string.enable_camera_permission))
                    }else{
                        ToastUtility.errorToast(requireContext(),getString(R.string.camera_permission_required))
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Continues straight to the system prompt without showing a custom rationale
                    // first.
                    token.continuePermissionRequest()
                }

            })
            .check()


    /**
     * This local binding shadows the fragment's binding inside this method and belongs only to the
     * sheet.
     */
    private fun openMediaChoiceSheet(){
        val binding = SheetOptionsChoiceBinding.inflate(layoutInflater)
        BottomSheetDialog(requireContext()).apply {
            setContentView(binding.root)

            binding.cameraOption.setOnClickListener {
                // The sheet is dismissed before the chosen flow starts, so it does not stay behind
                // the permission or camera screen.
                dismiss()
                takeImageFromCamera()
            }

            binding.galleryOption.setOnClickListener {
                dismiss()
                pickImageFromStorage()
            }

        }.show()
    }

    private fun pickImageFromStorage() {
        // Android 13 and newer grant no READ_EXTERNAL_STORAGE, and the picker needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImage?.launch("image/*")
            return
        }
        // Below Android 13, storage read permission is requested first and the picker opens only
        // once it is granted.
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    pickImage?.launch("image/*")
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied){
                        ToastUtility.errorToast(requireContext(),getString(R.string.enable_read_storage_permission))
                    }else{
                        ToastUtility.errorToast(requireContext(),getString(R.string.read_storage_permission_required))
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
     * Uses default crop options; the result arrives in the cropImage callback registered in
     * initResultLauncher.
     */
    private fun openImageCropper(uri: Uri) {
        cropImage?.launch(
            CropImageContractOptions(
                uri, CropImageOptions(),
            )
        )
    }

    /**
     * Checks the fields top to bottom and shows only the first empty one. For example, if name and
     * location are both empty, only nameInput gets an error.
     */
    private fun validateInputFields(){
        binding.apply {
            val name = nameEdit.text.toString()
            val location = locationEdit.text.toString()
            val placeType = placeTypeEdit.text.toString()
            val placeArea = placeAreaEdit.text.toString()

            if (TextUtils.isEmpty(name)) {
                nameInput.error = getString(R.string.enter_place_name)
            }else if (TextUtils.isEmpty(location)) {
                locationInput.error = getString(R.string.pick_place_location)
            }else if (TextUtils.isEmpty(placeType)){
                placeTypeInput.error = getString(R.string.select_place_type)
            }else if (TextUtils.isEmpty(placeArea)){
                placeAreaInput.error = getString(R.string.select_place_area)
            }else{
                // Only name and type are copied from the text. Location and area text are
                // formatted for display, so their real values come from the pickers or from the
                // seed.
                viewModel.run {
                    placeName = name
                    this.placeType = placeType
                }
                performUpdateProperty()
            }
        }
    }

    private fun performUpdateProperty(){
        with(viewModel) {
            // Copies the mutable view model properties into locals so the null checks below
            // smart-cast them to non-null.
            val placeType = placeType
            val placeName = placeName
            val placeArea = placeArea
            val placePerimeter = placePerimeter
            val placeLocation = placeLocation
            val placeCity = placeCity
            val placeCountry = placeCountry
            if (placeType != null && placeName != null &&
                placeArea != null && placePerimeter != null &&
                placeLocation != null && placeCity != null &&
                placeCountry != null
            ){
                if(viewModel.imageUri != null) {
                    val imageUri = viewModel.imageUri
                    // The chosen image is turned into a file before upload; if that yields null, a
                    // failure toast is shown and no update is sent.
                    val imageFile = imageUri?.createFileFromUri(requireContext(),JPG_EXT)
                    if (imageFile != null) {
                        viewModel.updateProperty(
                            args.property.propertyId,
                            placeArea,
                            placePerimeter,
                            placeCity,
                            placeCountry,
                            placeLocation.latitude,
                            placeLocation.longitude,
                            imageFile,
                            placeType,
                            placeName
                        )
                    }else{
                        ToastUtility.errorToast(requireContext(),R.string.property_update_failed)
                    }
                }else{
                    // No new image picked: update the property without an image file
                    viewModel.updateProperty(
                        args.property.propertyId,
                        placeArea,
                        placePerimeter,
                        placeCity,
                        placeCountry,
                        placeLocation.latitude,
                        placeLocation.longitude,
                        null,
                        placeType,
                        placeName
                    )
                }
            }else if (placeType == null){
                ToastUtility.errorToast(requireContext(),R.string.property_upload_failed)
            }else{
                ToastUtility.errorToast(requireContext(),R.string.property_update_failed)
            }
        }
    }

    private fun updatePropertyObserver(){
        lifecycleScope.launch {
            // Collection runs only while the view is resumed. It stops when the view drops below
            // RESUMED and restarts when it returns, so UI calls never reach a destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED){
                viewModel.updatePropertyResponse.collect{
                    when(it){
                        is Response.Success -> {
                            progressDialog.hideDialogue()
                            ToastUtility.successToast(requireContext(),R.string.property_update_success)
                            // Tells the listening screen to reload, because the property changed.
                            setFragmentResult(UPDATE_PROPERTY_KEY, bundleOf(REFRESH_KEY to true))
                            findNavController().navigateUp()
                        }
                        is Response.Error -> {
                            // An error only hides the dialog and shows a toast. The form stays as
                            // it is, so the user can submit again.
                            progressDialog.hideDialogue()
                            ToastUtility.errorToast(requireContext(),it.error)
                        }
                        is Response.Loading -> {
                            progressDialog.showDialogue()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides a dialog that may still be showing from a Loading response, since the observer
        // stops before it could see the end result.
        progressDialog.hideDialogue()
        _binding = null
    }
}
