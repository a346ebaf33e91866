/*
 * Shows a property's drawings in a paged, pull-to-refresh list, and lets the user add a drawing
 * from the camera or gallery, crop it and upload it, or long-press a drawing to delete it. The
 * list, loading flags, request results and the in-progress image URI all live in
 * PropertyDetailViewModel, which is shared with the parent fragment. This fragment forwards user
 * actions to the view model and collects its flows only while its view is resumed. An added image
 * moves from the camera or picker launcher, to the crop launcher, to performUploadPropertyDrawing,
 * with viewModel.drawImageUri carrying the URI between those callbacks.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.draw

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
import com.alretia.gogomile.databinding.DialogDeleteDrawingBinding
import com.alretia.gogomile.databinding.FragmentDrawBinding
import com.alretia.gogomile.databinding.SheetOptionsChoiceBinding
import com.alretia.gogomile.databinding.SheetOptionsDrawingBinding
import com.alretia.gogomile.models.property.display.Drawing
import com.alretia.gogomile.ui.dialogs.imageview.ImageViewDialog
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel
import com.alretia.gogomile.ui.fragments.main.property.detail.draw.adapter.DrawAdapter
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class DrawFragment : Hilt_DrawFragment() {
    /**
     * The store, creation extras and factory all come from requireParentFragment(), so this
     * fragment gets the parent's PropertyDetailViewModel instance, not its own. It must be hosted
     * as a child fragment, or requireParentFragment() throws IllegalStateException on first
     * access.
     */
    internal val viewModel: PropertyDetailViewModel by createViewModelLazy(
        PropertyDetailViewModel::class,
        ViewModelStoreProducer(ownerProducer = {
            requireParentFragment()
        }),
        { requireParentFragment().defaultViewModelCreationExtras },
        ViewModelFactoryProducer({ requireParentFragment() }, this)
    )
    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws a NullPointerException, which is why every observer that touches it runs inside
     * repeatOnLifecycle on the view lifecycle.
     */
    private var _binding: FragmentDrawBinding? = null
    private val binding get() = _binding!!
    /**
     * All three launchers are assigned in initResultLauncher. Calls made through ?. before that do
     * nothing instead of failing.
     */
    private var imagePicker: ActivityResultLauncher<String>? = null
    private var captureImage: ActivityResultLauncher<Uri>? = null
    private var cropImage: ActivityResultLauncher<CropImageContractOptions>? = null
    /**
     * Set in initRecyclerView. initListObserver submits lists into it, so initAllViews must run
     * before initObservers.
     */
    private lateinit var drawAdapter: DrawAdapter
    /**
     * Created in initProgressDialog. onDestroyView calls hideDialogue on it, so it must have been
     * initialised by the time the view is destroyed.
     */
    internal lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentDrawBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views go first so that drawAdapter exists before any observer delivers a list to it.
        initAllViews()
        initObservers()
    }

    private fun initAllViews() {
        initRecyclerView()
        initSwipeRefresh()
        initResultLauncher()
        initClickListeners()
        initScrollListener()
        initProgressDialog()
    }

    private fun initObservers() {
        initListObserver()
        initSwipeObserver()
        initDeleteObserver()
        initUploadObserver()
        initNothingObserver()
        initProgressObserver()
    }

    private fun initRecyclerView() {
        // A tap opens the full image, and a long press opens the options sheet that leads to
        // deletion.
        drawAdapter = DrawAdapter(
            onItemClickListener = { drawing: Drawing ->
                openImageDialog(drawing)
            },
            onItemLongClickListener = { drawing: Drawing ->
                openDrawingOptions(drawing)
            }
        )
        binding.drawRecyclerView.adapter = drawAdapter
    }

    private fun initSwipeRefresh() {
        binding.drawSwipeRefresh.apply {
            setColorSchemeResources(R.color.blue_200, R.color.blue_500)
            setOnRefreshListener {
                // Only asks for a reload. The spinner and the enabled state follow
                // drawingsSwipeRefresh in initSwipeObserver.
                viewModel.refreshDrawingsList()
            }
        }
    }

    private fun initClickListeners() {
        binding.drawMapButton.setOnClickListener {
            openMediaChoiceSheet()
        }
    }

    private fun initResultLauncher() {
        // GetContent returns null when the user backs out, so only an actually chosen image
        // reaches the cropper.
        imagePicker =
            registerForActivityResult(ActivityResultContracts.GetContent()) { it: Uri? ->
                if (it != null) openImageCropper(it)
            }
        // TakePicture writes into the URI given at launch and returns only a success flag. The URI
        // is therefore read back from viewModel.drawImageUri, set just before launch in
        // takeImageFromCamera. Holding it in the view model keeps it across a recreation of the
        // fragment while the camera is open.
        captureImage =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { it: Boolean? ->
                if (it == true) viewModel.drawImageUri?.let { openImageCropper(it) }
            }
        // A cancelled or failed crop leaves drawImageUri unchanged and uploads nothing.
        cropImage = registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                // Replacing the source URI with the cropped one means the upload reads the cropped
                // image, not the original photo.
                viewModel.drawImageUri = result.uriContent
                performUploadPropertyDrawing()
            }
        }
    }

    private fun initScrollListener() {
        binding.drawRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast throws ClassCastException if the RecyclerView uses a different layout
                // manager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val totalVisibleItems = layoutManager.childCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // This is true once the last item is at least partly on screen. For example, with
                // 20 items, 5 attached children and first visible position 15, 15 + 5 = 20
                // triggers a fetch. An empty list gives -1 + 0 ≠ 0, so nothing is fetched.
                // onScrolled fires on every scroll step, so this can call fetchUploadedDrawingList
                // repeatedly while the end stays visible. Nothing here filters those repeats.
                if (firstVisibleItem + totalVisibleItems == totalItemCount) {
                    Timber.d("Called -> Fetch Next Page of Drawings")
                    viewModel.fetchUploadedDrawingList()
                }
            }
        })
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun initListObserver() {
        lifecycleScope.launch {
            // Collection starts at each resume and is cancelled at pause. collectLatest abandons
            // handling of a list as soon as a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                //Collect All Drawing List
                viewModel.drawingList.collectLatest {
                    drawAdapter.submitList(it)
                }
            }
        }
    }

    private fun initSwipeObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.drawingsSwipeRefresh.collectLatest {
                    // The Boolean when is exhaustive. Each state sets both the spinner and whether
                    // a new pull is allowed.
                    when (it) {
                        true -> {
                            // Disabling the swipe while loading stops a second pull-to-refresh
                            // from starting during a load. Only the false state enables it again.
                            binding.drawSwipeRefresh.isRefreshing = true
                            binding.drawSwipeRefresh.isEnabled = false
                        }

                        false -> {
                            // Re-enabling here is the only way the gesture comes back after a
                            // load.
                            binding.drawSwipeRefresh.isRefreshing = false
                            binding.drawSwipeRefresh.isEnabled = true
                        }
                    }
                }
            }
        }
    }

    private fun initUploadObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Collection of addDrawingResponse is delegated to collectAddDrawingResponse,
                // which runs for as long as the view stays resumed.
                collectAddDrawingResponse()
            }
        }
    }

    private fun initDeleteObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only Success and Error produce a toast. Any other Response state is ignored.
                viewModel.deleteDrawingResponse.collectLatest {
                    when (it) {
                        is Response.Success -> {
                            ToastUtility.successToast(
                                requireContext(),
                                R.string.drawing_deleted_success
                            )
                        }

                        is Response.Error -> {
                            ToastUtility.errorToast(
                                requireContext(),
                                R.string.drawing_deleted_failed
                            )
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun initNothingObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The empty-state view is shown or hidden purely from the view model's flag.
                viewModel.drawingsNothingFound.collectLatest {
                    binding.nothingFound.isVisible = it
                }
            }
        }
    }

    private fun initProgressObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.drawingsProgressBar.collectLatest {
                    // The progress bar follows the view model's first-page loading state.
                    binding.progressBar.isVisible = it
                }
            }
        }
    }

    /**
     * Asks for the camera permission first. The capture file is created only after permission is
     * granted, so a denial leaves drawImageUri untouched.
     */
    private fun takeImageFromCamera() {
        //Take Runtime Camera Permission
        Dexter.withContext(requireContext()).withPermission(Manifest.permission.CAMERA)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    try {
                        //Create Temporary file for storing Images
                        val tempFile = File.createTempFile(
                            UUID.randomUUID().toString(),
                            JPG_EXT,
                            requireContext().cacheDir
                        )
                        // getUriForFile throws IllegalArgumentException when the authority or the
                        // cache path is not configured for the FileProvider. The catch below then
                        // logs the error, and the camera is not opened.
                        val uri = FileProvider.getUriForFile(
                            requireContext(),
                            "com.alretia.gogomile.provider",
                            tempFile
                        )
                        // This must be set before launch, because the TakePicture callback has no
                        // other way to learn the URI.
                        viewModel.drawImageUri = uri
                        //Launch Camera
                        captureImage?.launch(uri)
                    } catch (exception: Exception) {
                        Timber.d("Error -> %s", exception.message)
                    }
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // The two toasts differ by whether the system will still show its permission
                    // dialog again.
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
                    request: PermissionRequest,
                    token: PermissionToken
                ) {
                    // Continuing skips any rationale screen and lets the system dialog appear
                    // straight away.
                    token.continuePermissionRequest()
                }
            }
            ).check()
    }

    private fun pickImageFromStorage() {
        // Android 13 and newer grant no READ_EXTERNAL_STORAGE, and the picker needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            imagePicker?.launch("image/*")
            return
        }
        //Take Runtime Read Permission
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    //Launch image picker
                    imagePicker?.launch("image/*")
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
                    request: PermissionRequest,
                    token: PermissionToken
                ) {
                    // The rationale is skipped in the same way as for the camera permission.
                    token.continuePermissionRequest()
                }
            }
            ).check()
    }

    private fun openMediaChoiceSheet() {
        // Each option dismisses the sheet before starting its flow, so the sheet never stays open
        // behind the camera or the picker.
        val sheetBinding = SheetOptionsChoiceBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(sheetBinding.root)
        sheetBinding.cameraOption.setOnClickListener {
            bottomSheetDialog.dismiss()
            takeImageFromCamera()
        }

        sheetBinding.galleryOption.setOnClickListener {
            bottomSheetDialog.dismiss()
            pickImageFromStorage()
        }
        bottomSheetDialog.show()
    }

    /**
     * Default CropImageOptions are used. The crop result is handled by the cropImage callback.
     */
    private fun openImageCropper(imageUri: Uri) {
        cropImage?.launch(
            CropImageContractOptions(imageUri, CropImageOptions())
        )
    }

    /**
     * A thin wrapper that passes the delete request to the view model.
     */
    private fun deleteDrawingById(drawId: Int) {
        viewModel.deleteDrawingById(drawId)
    }

    /**
     * The upload needs three things in turn: a loaded property, a current image URI, and a File
     * made from it. Whichever is missing first shows the same failure toast and stops the upload.
     */
    private fun performUploadPropertyDrawing() {
        val property = viewModel.property
        if (property == null) {
            ToastUtility.errorToast(requireContext(), R.string.drawing_upload_failed)
            return
        }
        val drawImageUri = viewModel.drawImageUri
        if (drawImageUri == null) {
            ToastUtility.errorToast(requireContext(), R.string.drawing_upload_failed)
            return
        }
        // The cropper returns a content URI, not a file path, so it is turned into a JPG_EXT file
        // first. That conversion can yield null.
        val drawImageFile = drawImageUri.createFileFromUri(requireContext(),JPG_EXT)
        if (drawImageFile == null) {
            ToastUtility.errorToast(requireContext(), R.string.drawing_upload_failed)
            return
        }
        // The outcome is reported through addDrawingResponse, not returned here.
        viewModel.uploadNewDrawing(
            drawImageFile,
            property.propertyId
        )
    }

    private fun openImageDialog(drawing: Drawing) {
        // Showing the dialog through childFragmentManager ties it to this fragment's lifetime.
        ImageViewDialog(imageUrl = drawing.drawingImage).show(
            childFragmentManager,
            "ImageViewDialog"
        )
    }

    private fun openDrawingOptions(drawing: Drawing) {
        // The sheet offers only delete, and delete still goes through a confirmation dialog.
        val sheetBinding = SheetOptionsDrawingBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(sheetBinding.root)
        sheetBinding.deleteOption.setOnClickListener {
            bottomSheetDialog.dismiss()
            showDeleteDrawingDialog(drawing)
        }
        bottomSheetDialog.show()
    }

    private fun showDeleteDrawingDialog(drawing: Drawing) {
        val dialogBinding = DialogDeleteDrawingBinding.inflate(layoutInflater)
        // Not cancelable, so the back button and outside taps do nothing. Only Cancel or Delete
        // closes the dialog.
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        dialogBinding.cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        dialogBinding.deleteButton.setOnClickListener {
            alertDialog.dismiss()
            // The result of the delete arrives through the deleteDrawingResponse observer.
            deleteDrawingById(drawing.drawingId)
        }

        alertDialog.show()
    }

    /**
     * The progress dialog is hidden before the binding is released, so no dialog outlives the
     * view. After _binding is cleared, any late access through binding fails straight away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog.hideDialogue()
        _binding = null
    }
}
