package com.alretia.gogomile.ui.fragments.main.property.detail.docs

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogDeleteDocumentBinding
import com.alretia.gogomile.databinding.FragmentDocsBinding
import com.alretia.gogomile.databinding.SheetOptionsDocumentBinding
import com.alretia.gogomile.models.property.display.Document
import com.alretia.gogomile.network.Result
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel
import com.alretia.gogomile.ui.fragments.main.property.detail.docs.adapter.DocsAdapter
import com.alretia.gogomile.utils.extensions.createFileFromUri
import com.alretia.gogomile.utils.extensions.downloadFile
import com.alretia.gogomile.utils.extensions.getFileName
import com.alretia.gogomile.utils.styletoast.ToastUtility
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class DocsFragment : Hilt_DocsFragment() {
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentDocsBinding? = null
    /**
     * Scoped to the parent fragment, so this tab shares one PropertyDetailViewModel and its state
     * with the parent and any sibling tabs, and that state outlives this fragment's view.
     */
    private val viewModel by viewModels<PropertyDetailViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    private var documentPicker: ActivityResultLauncher<Intent>? = null

    private lateinit var docsAdapter: DocsAdapter
    private lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDocsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views must be set up before the observers start, because the collectors use the lateinit
        // docsAdapter and progressDialog, which would throw if accessed uninitialized.
        setupViews()
        initObservers()
    }

    private fun setupViews() {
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
        docsAdapter = DocsAdapter(
            onItemClick = { downloadDocument(it) },
            onMoreClick = { openDocumentOptions(it) }
        )
        binding.documentsRecyclerView.adapter = docsAdapter
    }

    private fun initSwipeRefresh() {
        // The spinner cycles through the two listed colors in order.
        binding.documentsSwipeRefresh.setColorSchemeResources(R.color.blue_200, R.color.blue_500)
        binding.documentsSwipeRefresh.setOnRefreshListener {
            viewModel.refreshDocumentsList()
        }
    }

    private fun initClickListeners() {
        binding.addDocumentButton.setOnClickListener {
            pickFileFromStorage()
        }
    }
    private fun initResultLauncher() {
        // Registering here, in onViewCreated, happens before the fragment reaches STARTED, as the
        // Activity Result API requires. Registering any later would throw.
        documentPicker =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result.data?.data?.let {uri ->
                    viewModel.documentUri = uri
                    performUploadPropertyDocument()
                }
            }
    }

    private fun initScrollListener() {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The cast requires the list to use a LinearLayoutManager. Any other layout
                // manager throws ClassCastException here.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Last item reached: request the next page
                if (visibleItemPosition + visibleItemCount == totalItemCount) {
                    Timber.d("Called -> Fetch Next Page of Documents")

                    viewModel.fetchUploadedDocumentsList()
                }
            }
        }
        binding.documentsRecyclerView.addOnScrollListener(scrollListener)
    }

    private fun pickFileFromStorage() {
        Dexter.withContext(requireContext())
            .withPermission(READ_EXTERNAL_STORAGE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    val intent = Intent()
                    intent.apply {
                        // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to
                        // PDFs. CATEGORY_OPENABLE limits it to uris that can be opened as a
                        // stream.
                        type = "*/*"
                        action = Intent.ACTION_OPEN_DOCUMENT
                    }
                    val mimeTypes = arrayOf("application/pdf")
                    intent.addCategory(Intent.CATEGORY_OPENABLE).putExtra(
                        Intent.EXTRA_MIME_TYPES,
                        mimeTypes
                    )
                    documentPicker?.launch(intent)
               }
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // After a permanent denial the system dialog no longer appears, so the message
                    // points the user to settings instead.
                    if(response.isPermanentlyDenied) {
                        ToastUtility.errorToast(requireContext(),
                            getString(R.string.enable_read_storage_permission)
                        )
                    } else {
                        ToastUtility.errorToast(requireContext(),
                            getString(R.string.read_storage_permission_required)
                        )
                    }
                }
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken
                ) {
                    // No rationale UI is shown. The request goes straight to the system dialog.
                    token.continuePermissionRequest()
                }
            }).check()
    }

    private fun initListObserver() {
        lifecycleScope.launch {
            // Collection runs only while the view is RESUMED and restarts on each resume, so
            // binding is never touched after onDestroyView.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.documentsListState.collectLatest { result ->
                    when(result) {
                        is Result.Success -> {
                            binding.documentsRecyclerView.isVisible = true
                            binding.errorMessage.root.isVisible = false
                            binding.loadingIndicator.root.isVisible = false
                            binding.fetchPropertyDocsProgress.isVisible = false
                            binding.emptyHolder.root.isVisible = false

                            // A Success with null data leaves the list visible but unchanged.
                            val unitResult = result.data
                            unitResult?.let {
                                if (!binding.emptyHolder.root.isVisible) {
                                    // An empty list shows the placeholder and leaves the adapter's
                                    // current items in place.
                                    if (it.uploadedDocuments.isNotEmpty()) {
                                        docsAdapter.setDocuments(it.uploadedDocuments)
                                    } else {
                                        binding.emptyHolder.root.isVisible = true
                                    }
                                } else {
                                    if (it.uploadedDocuments.isNotEmpty()) {
                                        binding.emptyHolder.root.isVisible = false
                                        docsAdapter.setDocuments(it.uploadedDocuments)
                                    }
                                }
                            }

                        }
                        is Result.Loading -> {
                            binding.errorMessage.root.isVisible = false

                            // On the first fetch, the full-screen indicator replaces the list.
                            // Later fetches keep the list visible and show the smaller progress
                            // bar instead.
                            binding.loadingIndicator.root.isVisible = viewModel.isPropertyFetchedFirstTime
                            binding.documentsRecyclerView.isVisible = !viewModel.isPropertyFetchedFirstTime
                            binding.fetchPropertyDocsProgress.isVisible = !viewModel.isPropertyFetchedFirstTime
                        }
                        is Result.Failure -> {
                            binding.loadingIndicator.root.isVisible = false
                            binding.fetchPropertyDocsProgress.isVisible = false
                            binding.emptyHolder.root.isVisible = false

                            // A hidden list means nothing has been shown yet, so the error view
                            // replaces it. Otherwise the existing items stay on screen and only a
                            // toast appears.
                            if (!binding.documentsRecyclerView.isVisible) {
                                binding.documentsRecyclerView.isVisible = true
                                binding.errorMessage.root.isVisible = true
                            } else {
                                ToastUtility.errorToast(requireContext(),
                                    getString(R.string.request_failed_message)
                                )
                            }
                        }
                        is Result.Error -> {
                            binding.loadingIndicator.root.isVisible = false
                            binding.fetchPropertyDocsProgress.isVisible = false
                            binding.emptyHolder.root.isVisible = false

                            if (!binding.documentsRecyclerView.isVisible) {
                                binding.documentsRecyclerView.isVisible = true
                                binding.errorMessage.root.isVisible = true
                            } else {
                                ToastUtility.errorToast(requireContext(),
                                    getString(R.string.request_error_message)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initSwipeObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.swipeRefreshState.collectLatest { result ->
                    when(result) {
                        is Result.Success -> {
                            // Pull-to-refresh is turned off only here and in the two failure
                            // branches, so it stays on until swipeRefreshState reports a
                            // non-Loading result.
                            binding.documentsSwipeRefresh.isRefreshing = false
                        }
                        is Result.Loading -> {
                            binding.documentsSwipeRefresh.isRefreshing = true
                        }
                        is Result.Failure -> {
                            binding.documentsSwipeRefresh.isRefreshing = false
                            ToastUtility.errorToast(requireContext(),
                                getString(R.string.request_failed_message)
                            )
                        }
                        is Result.Error -> {
                            binding.documentsSwipeRefresh.isRefreshing = false
                            ToastUtility.errorToast(requireContext(),
                                getString(R.string.request_error_message)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initUploadObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.documentUploadState.collectLatest { result ->
                    when(result) {
                        is Result.Success -> {
                            // The dialog is dismissed before the list reload, so the progress
                            // dialog does not sit over the refreshed list.
                            progressDialog.dismiss()

                            result.data?.let {
                                ToastUtility.successToast(requireContext(), it)
                            }
                            viewModel.refreshDocumentsList()
                        }
                        is Result.Loading -> {
                            progressDialog.show()
                        }
                        is Result.Failure -> {
                            progressDialog.dismiss()
                            ToastUtility.errorToast(requireContext(),
                                getString(R.string.request_failed_message)
                            )
                        }
                        is Result.Error -> {
                            progressDialog.dismiss()
                            ToastUtility.errorToast(requireContext(),
                                getString(R.string.request_error_message)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initDeleteObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.documentDeletionState.collectLatest { result ->
                    when(result) {
                        is Result.Success -> {
                            progressDialog.dismiss()

                            result.data?.let {
                                ToastUtility.successToast(requireContext(), it)
                            }
                            // Starts the pull-to-refresh spinner by hand for the reload. The
                            // spinner stops only when swipeRefreshState later emits a non-Loading
                            // result.
                            binding.documentsSwipeRefresh.isRefreshing = true
                            viewModel.refreshDocumentsList()
                        }
                        is Result.Loading -> {
                            progressDialog.show()
                        }
                        is Result.Failure -> {
                            progressDialog.dismiss()
                            ToastUtility.errorToast(requireContext(),
                                getString(R.string.request_failed_message)
                            )
                        }
                        is Result.Error -> {
                            progressDialog.dismiss()
                            ToastUtility.errorToast(requireContext(),
                                getString(R.string.request_error_message)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initNothingObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The emitted value is ignored, and every emission shows the toast again.
                viewModel.nothingState.collectLatest {
                    ToastUtility.errorToast(requireContext(),
                        getString(R.string.nothing_to_load_message)
                    )
                }
            }
        }
    }

    private fun initProgressObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.fetchProgressState.collectLatest {
                    // This only ever shows the bar. The list observer hides it on any non-Loading
                    // result.
                    if (it) binding.fetchPropertyDocsProgress.isVisible = true
                }
            }
        }
    }
    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun performUploadPropertyDocument() {
        // Any missing step shows the same upload-failed toast and skips the upload: no loaded
        // property, no stored uri, a failed copy into a ".pdf" file, or an unresolved file name.
        viewModel.property?.let { property ->
            viewModel.documentUri?.let { uri ->
                createFileFromUri(uri, requireContext(), ".pdf")?.let { file ->
                    getFileName(uri, requireContext())?.let { filename ->
                        viewModel.uploadNewDocument(
                            filename, file, propertyId = property.propertyId
                        )
                    } ?: ToastUtility.errorToast(
                        requireContext(), R.string.document_upload_failed
                    )
                } ?: ToastUtility.errorToast(
                    requireContext(), R.string.document_upload_failed
                )
            } ?: ToastUtility.errorToast(
                requireContext(), R.string.document_upload_failed
            )
        } ?:  ToastUtility.errorToast(
            requireContext(), R.string.document_upload_failed
        )
    }

    private fun deleteDocumentById(documentId: Int) {
        viewModel.deleteDocumentById(documentId)
    }

    private fun downloadDocument(document: Document) {
        // From API 28 up, the download starts without asking for WRITE_EXTERNAL_STORAGE. Below
        // that, the permission is requested first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            downloadFile(
                downloadUrl = document.documentUrl,
                context = requireContext(),
                extension = ".pdf"
            )

        } else {
           Dexter.withContext(requireContext()).withPermission(WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        downloadFile(
                            downloadUrl = document.documentUrl,
                            context = requireContext(),
                            extension = ".pdf"
                        )
                    }

                    // On denial, the download is silently skipped and no message is shown.
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken
                    ) {
                        token.continuePermissionRequest()
                    }
                }).check()
        }
    }

    private fun openDocumentOptions(document: Document) {
        val ops = SheetOptionsDocumentBinding.inflate(layoutInflater)
        val optionsDialog = BottomSheetDialog(requireContext())
        optionsDialog.setContentView(ops.root)

        ops.deleteOption.setOnClickListener {
            // The sheet is closed first, so only the confirmation dialog remains on screen.
            optionsDialog.dismiss()
            showDeleteDocumentDialog(document)
        }

        optionsDialog.show()
    }

    private fun showDeleteDocumentDialog(document: Document) {
        val dialogBinding = DialogDeleteDocumentBinding.inflate(layoutInflater)
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Only the cancel or delete button does.
        val deleteDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        dialogBinding.cancelButton.setOnClickListener {
           deleteDialog.dismiss()
        }

        dialogBinding.deleteButton.setOnClickListener {
            deleteDialog.dismiss()
            // Deletion goes by documentId. The resulting progress dialog and list reload come from
            // the documentDeletionState observer.
            deleteDocumentById(document.documentId)
        }

        deleteDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view hierarchy, which the fragment can outlive on the back stack. Reading
        // binding after this point throws.
        _binding = null
    }
}
