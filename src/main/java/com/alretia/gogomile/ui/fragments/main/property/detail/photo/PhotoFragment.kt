/*
 * Shows a property's photos in a paged, swipe-to-refresh list and lets the user add a photo from
 * the camera or gallery, crop it and upload it, or delete a photo after confirming. All list,
 * progress and result state lives in the PropertyDetailViewModel owned by the parent fragment, and
 * this fragment only collects its flows and calls its actions. Adding runs from the add button to
 * a choice sheet, then a Dexter permission check, then the camera or picker launcher, then the
 * cropper, then the upload. The chosen image URI is carried between these steps in
 * viewModel.photoImageUri. Upload results come back through observeAddPhotoResponse, which calls
 * the internal onPhotoUpload methods at the end of the class.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.photo

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogDeletePhotoBinding
import com.alretia.gogomile.databinding.FragmentPhotoBinding
import com.alretia.gogomile.databinding.SheetOptionsChoiceBinding
import com.alretia.gogomile.databinding.SheetOptionsPhotoBinding
import com.alretia.gogomile.models.property.create.AddPhoto
import com.alretia.gogomile.models.property.display.Photo
import com.alretia.gogomile.ui.dialogs.imageview.ImageViewDialog
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel
import com.alretia.gogomile.ui.fragments.main.property.detail.photo.adapter.PhotoAdapter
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

@AndroidEntryPoint
class PhotoFragment : Hilt_PhotoFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is cleared there so
     * the fragment does not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentPhotoBinding? = null
    /**
     * Throws a NullPointerException if used outside the view's lifetime, so callbacks that can
     * fire after onDestroyView must not touch it.
     */
    private val binding get() = _binding!!

    // Get Parent-Fragment Scoped ViewModel
    internal val viewModel: PropertyDetailViewModel by createViewModelLazy(
        PropertyDetailViewModel::class,
        ViewModelStoreProvider(ownerProducer = { requireParentFragment() }),
        { requireParentFragment().defaultViewModelCreationExtras },
        ViewModelFactoryProvider(ownerProducer = { requireParentFragment() }, fragment = this)
    )

    // Photo Tab
    private lateinit var photoAdapter: PhotoAdapter
    /**
     * Created in initProgressDialog during onViewCreated; it is shared by the delete observer and
     * the upload callbacks, and onDestroyView relies on it being initialized.
     */
    private lateinit var progressDialog: ProgressDialog

    // Image Select/Crop
    private var imagePicker: ActivityResultLauncher<String>? = null
    /**
     * TakePicture writes the photo into the URI passed at launch and reports only a success flag,
     * so the target URI has to be kept elsewhere.
     */
    private var captureImage: ActivityResultLauncher<Uri>? = null
    /**
     * Reports a crop result whose uriContent replaces viewModel.photoImageUri before the upload.
     */
    private var cropImage: ActivityResultLauncher<CropImageContractOptions>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be set up first because the observers write into photoAdapter, progressDialog
        // and binding views; an uninitialized lateinit adapter would throw.
        initAllViews()

        initObservers()
    }

    private fun initAllViews() {
        initRecyclerView()

        initSwipeRefresh()

        // The launchers are registered during view creation, which happens before the fragment
        // reaches STARTED, as the Activity Result API requires.
        initResultLauncher()

        initClickListeners()

        initScrollListener()

        initProgressDialog()
    }

    private fun initObservers() {
        // Set Observer to photo list
        initListObserver()

        // Set Observer to photo swipe-refresh
        initSwipeObserver()

        // Set Observer to photo deletion
        initDeleteObserver()

        // Set Observer to photo upload
        initUploadObserver()

        // Set Observer to photo state event
        initNothingObserver()

        // Set Observer for the list's progress bar
        initProgressObserver()
    }

    /**
     * The adapter gets two photo callbacks: the first opens the full-size viewer and the second
     * opens the options sheet that leads to deletion.
     */
    private fun initRecyclerView() {
        // Initialize PhotoAdapter
        photoAdapter = PhotoAdapter(
            { photo ->
                // Open Image View Dialog
                openImageDialog(photo)
            },
            { photo ->
                // Open Photo options
                openPhotoOptions(photo)
            }
        )

        binding.photosRecyclerView.adapter = photoAdapter
    }

    private fun initSwipeRefresh() {
        // Set Refresh Colors
        binding.photosSwipeRefresh.setColorSchemeResources(R.color.blue_200, R.color.blue_500)

        // Swipe Refresh
        binding.photosSwipeRefresh.setOnRefreshListener {
            // Only asks for a refresh; the spinner is turned off by the photosSwipeRefresh
            // observer, not here.
            viewModel.refreshPhotosList()
        }
    }

    private fun initClickListeners() {
        binding.addPhotoButton.setOnClickListener {

            // Open Choice Sheet
            openMediaChoiceSheet()
        }
    }

    private fun initResultLauncher() {
        // Get image result
        imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { result: Uri? ->

            if (result != null) {
                // Open ImageCropper after getting actual image size
                openImageCropper(result)
            }
        }

        // Capture image result
        captureImage =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean? ->
                if (success == true) {
                    // Get uri of the captured image
                    // Read from the ViewModel, not a local, so the target URI survives a
                    // configuration change while the camera app is in front.
                    viewModel.photoImageUri?.let {
                        // Open ImageCropper after getting actual image size
                        openImageCropper(it)
                    }
                }
            }

        // Initialize ImageCropper Library
        cropImage = registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                // Get Cropped Image URI
                viewModel.photoImageUri = result.uriContent

                // Perform Photo Upload
                performUploadPropertyPhoto()
            }
        }
    }

    /**
     * Loads the next page when the last adapter item is on screen. With 20 items, first visible
     * position 15 and 5 children, 15 + 5 == 20 and a fetch is requested. With an empty list the
     * first position is -1 and the child count is 0, so -1 != 0 and nothing is fetched. The check
     * runs on every scroll callback that meets it, so repeated calls while at the bottom reach the
     * ViewModel. The cast throws if the RecyclerView's layout manager is not a
     * LinearLayoutManager.
     */
    private fun initScrollListener() {
        // Implement Scroll Listener on Photos RecyclerView
        binding.photosRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Implementing the pagination on scroll of RecyclerView
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = linearLayoutManager.itemCount
                    val visibleItemCount = linearLayoutManager.childCount
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()

                    if (firstVisibleItemPosition + visibleItemCount == totalItemCount) {
                        Timber.d("Called -> Fetch Next Page of Drawings")
                        // Fetch next page of uploaded photos
                        viewModel.fetchUploadedPhotosList()
                    }
                }
            }
        )
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    /**
     * Each observer launches in the fragment's scope but collects only while the view lifecycle is
     * RESUMED. Collection is cancelled on pause and started again on the next resume.
     */
    private fun initListObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Consume PhotosList State
                viewModel.photoList.collect { photoAdapter.submitList(it) }
            }
        }
    }

    private fun initSwipeObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Consume SwipeRefresh State
                viewModel.photosSwipeRefresh.collect { binding.photosSwipeRefresh.isRefreshing = it }
            }
        }
    }

    /**
     * The upload response is handled by observeAddPhotoResponse, given this fragment, which
     * reports back through onPhotoUploadLoading, onPhotoUploaded and onPhotoUploadFailure.
     */
    private fun initUploadObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Consume Photo Upload Message State
                observeAddPhotoResponse(this@PhotoFragment)
            }
        }
    }

    private fun initDeleteObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Consume Photo Deletion State
                viewModel.deletePhotoResponse.collect {
                    // Success and Error both close the progress dialog and show a toast; any other
                    // Response value shows the dialog instead.
                    when (it) {
                        is Response.Success -> {
                            progressDialog.hideDialogue()
                            ToastUtility.successToast(requireContext(), R.string.photo_delete_success)
                        }
                        is Response.Error -> {
                            progressDialog.hideDialogue()
                            ToastUtility.errorToast(requireContext(), it.error)
                        }
                        else -> progressDialog.showDialogue()
                    }
                }
            }
        }
    }

    private fun initNothingObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Consume Nothing State
                viewModel.photosNothingFound.collect { binding.nothingFound.isVisible = it }
            }
        }
    }

    private fun initProgressObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // Consume Progress State
                viewModel.photosProgressBar.collect { binding.progressBar.isVisible = it }
            }
        }
    }

    // ======== Image Select/Crop FUNCTIONS ======== //

    private fun takeImageFromCamera() {
        // Asks for the CAMERA permission before capturing. On grant it creates a uniquely named
        // empty JPG file in the app cache and exposes it as a content URI for the camera app to
        // write into.
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {

                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    try {
                        val file = File.createTempFile(
                            UUID.randomUUID().toString(),
                            JPG_EXT,
                            requireContext().cacheDir
                        )

                        // The authority string must match a FileProvider declared in the manifest,
                        // and cacheDir must be one of its configured paths; otherwise
                        // getUriForFile throws and the catch below only logs it.
                        val imageUri = FileProvider.getUriForFile(
                            requireContext(),
                            "com.alretia.gogomile.provider",
                            file
                        )

                        // Set uri for PropertyDetail ImageCroppers
                        viewModel.photoImageUri = imageUri

                        // The URI is saved in the ViewModel before the camera is launched, so the
                        // capture callback can read it even if the fragment is recreated
                        // meanwhile.
                        captureImage?.launch(imageUri)

                    } catch (exception: Exception) {
                        // Any failure while creating the file or URI is only logged; no camera is
                        // launched and the user is not told.
                        Timber.d("Error -> %s", exception.message)
                    }
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A permanent denial asks the user to enable the permission themselves,
                    // because no dialog will be shown again; a plain denial only says it is
                    // required.
                    if (response.isPermanentlyDenied)
                        ToastUtility.errorToast(
                            requireContext(),
                            getString(R.string.enable_camera_permission)
                        )
                    else
                        ToastUtility.errorToast(
                            requireContext(),
                            getString(R.string.camera_permission_required)
                        )
                }

                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest,
                    permissionToken: PermissionToken
                ) {
                    // Goes straight on to the system permission dialog without showing a custom
                    // rationale first.
                    permissionToken.continuePermissionRequest()
                }
            }).check()
    }

    private fun pickImageFromStorage() {
        // Android 13 and newer grant no READ_EXTERNAL_STORAGE, and the picker needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            imagePicker?.launch("image/*")
            return
        }
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {

                // On older versions the picker opens only after READ_EXTERNAL_STORAGE is granted;
                // the denial messages follow the same permanent or plain split as the camera flow.
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    imagePicker?.launch("image/*")
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    if (response.isPermanentlyDenied)
                        ToastUtility.errorToast(
                            requireContext(),
                            getString(R.string.enable_read_storage_permission)
                        )
                    else
                        ToastUtility.errorToast(
                            requireContext(),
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

    private fun openMediaChoiceSheet() {
        // Each tap builds a new sheet. The sheet is dismissed before the camera or picker flow
        // starts, so it is not left open behind the permission dialog or the other app.
        val sheetBinding = SheetOptionsChoiceBinding.inflate(layoutInflater)
        val choiceSheet = BottomSheetDialog(requireContext())
        choiceSheet.setContentView(sheetBinding.root)

        sheetBinding.apply {
            cameraOption.setOnClickListener {
                choiceSheet.dismiss()

                // Take photo from camera
                takeImageFromCamera()
            }
            galleryOption.setOnClickListener {
                choiceSheet.dismiss()
                // Open In-built Gallery
                pickImageFromStorage()
            }
        }

        choiceSheet.show()
    }

    /**
     * Uses the default cropping options; the crop result arrives in the cropImage callback
     * registered in initResultLauncher.
     */
    private fun openImageCropper(uri: Uri) {
        val cropImageOptions = CropImageContractOptions(uri, CropImageOptions())
        cropImage?.launch(cropImageOptions)
    }

    // ======== Photo FUNCTIONS ======== //

    private fun deletePhotoById(photoId: Int) {

        // Call Delete Photo by PhotoId of PropertyId
        viewModel.deletePhotoById(photoId)
    }

    /**
     * Uploads the cropped image only when the ViewModel has a property and an image URI, and the
     * URI can be copied into a JPG file. If any of these three checks fails, the same
     * upload-failed toast is shown. A failed crop result with a null uriContent ends here as that
     * toast.
     */
    private fun performUploadPropertyPhoto() {

        // Check property details
        viewModel.property?.let { property ->

            // Check uri of image
            viewModel.photoImageUri?.let {

                // Create file from uri for upload
                val file = it.createFileFromUri(requireContext(), JPG_EXT)

                // Call Upload Photo of PropertyId
                if (file != null) {
                    // Only starts the upload; loading, success and failure come back through the
                    // upload observer.
                    viewModel.uploadNewPhoto(file, property.propertyId)

                } else ToastUtility.errorToast(requireContext(), R.string.photo_upload_failed)

            } ?: ToastUtility.errorToast(requireContext(), R.string.photo_upload_failed)

        } ?: ToastUtility.errorToast(requireContext(), R.string.photo_upload_failed)
    }

    private fun openImageDialog(photo: Photo) {
        // Shown with childFragmentManager so the dialog is tied to this fragment.
        ImageViewDialog(photo.photoUrl).show(childFragmentManager, "ImageViewDialog")
    }

    private fun openPhotoOptions(photo: Photo) {
        // Offers deletion only, and goes through a confirmation dialog rather than deleting
        // straight from the sheet.
        val sheetBinding = SheetOptionsPhotoBinding.inflate(layoutInflater)
        val choiceSheet = BottomSheetDialog(requireContext())
        choiceSheet.setContentView(sheetBinding.root)

        sheetBinding.apply {
            deleteOption.setOnClickListener {
                choiceSheet.dismiss()

                // Show Delete Photo Dialog
                showDeletePhotoDialog(photo)
            }
        }
        choiceSheet.show()
    }

    private fun showDeletePhotoDialog(photo: Photo) {
        val dialogBinding = DialogDeletePhotoBinding.inflate(layoutInflater)
        // Not cancelable, so back presses and outside taps do not close it; only the two buttons
        // do.
        val deleteDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        dialogBinding.apply {
            cancelButton.setOnClickListener { deleteDialog.dismiss() }

            deleteButton.setOnClickListener {
                // Dismiss Dialog
                deleteDialog.dismiss()

                // The result of the deletion comes back through the deletePhotoResponse observer,
                // which handles the progress dialog and the toasts.
                deletePhotoById(photo.photoId)
            }
        }

        deleteDialog.show()
    }

    // ======== Upload Response FUNCTIONS (called by observeAddPhotoResponse) ======== //

    internal fun onPhotoUploadLoading() {
        // Called for the upload's in-progress state; the dialog stays up until success or failure
        // hides it.
        progressDialog.showDialogue()
    }

    internal fun onPhotoUploaded(addPhoto: AddPhoto) {
        // Hides the progress dialog and shows a success toast; addPhoto itself is not read.
        progressDialog.hideDialogue()
        ToastUtility.successToast(requireContext(), R.string.photo_add_success)
        // The new photo is listed once the list is fetched again.
        viewModel.refreshPhotosList()
    }

    internal fun onPhotoUploadFailure(message: String?) {
        progressDialog.hideDialogue()
        // message may be null; it is passed to the error toast unchanged.
        ToastUtility.errorToast(requireContext(), message)
    }

    // ======== Base FUNCTIONS ======== //

    override fun onDestroyView() {
        // Hides the progress dialog so it does not stay on screen after the view is gone, then
        // clears the binding so the old view can be collected.
        super.onDestroyView()
        progressDialog.hideDialogue()
        _binding = null
    }
}
