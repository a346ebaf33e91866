/*
 * Shows a property's uploaded documents in a paged, pull-to-refresh list and lets the user add a
 * PDF from the device, download a document by tapping it, or delete one after a long press and a
 * confirmation. All state lives in a PropertyDetailViewModel owned by the parent fragment: user
 * actions call its methods, and flows it exposes are collected while the view is resumed to drive
 * the adapter, refresh spinner, empty-state label, progress bar and progress dialog. Setup runs in
 * onViewCreated, views before observers, and the binding is usable only between onCreateView and
 * onDestroyView. Uploading takes two steps: the picker result stores the URI on the view model,
 * then the fragment copies it to a file and asks the view model to upload it.
 */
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
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel
import com.alretia.gogomile.ui.fragments.main.property.detail.docs.adapter.DocsAdapter
import com.alretia.gogomile.utils.constants.MIME_APP_PDF
import com.alretia.gogomile.utils.constants.PDF_EXT
import com.alretia.gogomile.utils.extensions.createFileFromUri
import com.alretia.gogomile.utils.extensions.downloadFile
import com.alretia.gogomile.utils.extensions.getFileName
import com.alretia.gogomile.utils.response.Response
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
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentDocsBinding? = null
    /**
     * The parent fragment is the owner, so this fragment shares one instance, including
     * documentUri and property, with the parent and anything else scoped to it, and the instance
     * outlives this fragment's view.
     */
    internal val viewModel by viewModels<PropertyDetailViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Set in initResultLauncher; the safe call on launch means nothing happens if it is still
     * null.
     */
    private var documentPicker: ActivityResultLauncher<Intent>? = null

    private lateinit var docsAdapter: DocsAdapter
    /**
     * Created in initProgressDialog during setup; in this file it is shown and hidden by the
     * delete observer and hidden again in onDestroyView.
     */
    internal lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDocsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        initObservers()
    }

    /**
     * The adapter must exist before initListObserver submits lists, which holds because setupViews
     * runs before initObservers.
     */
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

    /**
     * A tap downloads the document and a long press opens the options sheet for it.
     */
    private fun initRecyclerView() {
        docsAdapter = DocsAdapter(
            onItemClickListener = { downloadDocument(it) },
            onItemLongClickListener = { openDocumentOptions(it) }
        )
        binding.documentsRecyclerView.adapter = docsAdapter
    }

    private fun initSwipeRefresh() {
        binding.documentsSwipeRefresh.setColorSchemeResources(R.color.blue_200, R.color.blue_500)
        // The spinner is turned off only when the documentsSwipeRefresh observer copies a false
        // value from the flow onto the view.
        binding.documentsSwipeRefresh.setOnRefreshListener {
            viewModel.refreshDocumentsList()
        }
    }

    private fun initClickListeners() {
        binding.addDocumentButton.setOnClickListener {
            pickFileFromStorage()
        }
    }
    /**
     * Registered from onViewCreated, before the fragment is started, as the Activity Result API
     * requires. A cancelled picker leaves result.data null, so nothing happens; the URI is stored
     * on the view model first because performUploadPropertyDocument reads it back from there.
     */
    private fun initResultLauncher() {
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

                // The cast throws ClassCastException unless the recycler view uses a
                // LinearLayoutManager or a subclass of it.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                // Example: 20 items in total, the first visible at position 15 and 5 on screen
                // gives 15 + 5 = 20, so the next page is fetched. The check runs on each
                // onScrolled callback, so the call is made again for each scroll while the end
                // stays in view.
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
        val permissionListener = object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    val intent = Intent()
                    intent.apply {
                        // The wildcard type is narrowed by EXTRA_MIME_TYPES to the listed types,
                        // here only MIME_APP_PDF, and CATEGORY_OPENABLE keeps the picker to
                        // content that can be opened as a stream.
                        type = "*/*"
                        action = Intent.ACTION_OPEN_DOCUMENT
                    }
                    val mimeTypes = arrayOf(MIME_APP_PDF)
                    intent.addCategory(Intent.CATEGORY_OPENABLE).putExtra(
                        Intent.EXTRA_MIME_TYPES,
                        mimeTypes
                    )
                    documentPicker?.launch(intent)
               }
                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // When the denial is permanent the system prompt no longer appears, so the
                    // user gets a different message from a one-time refusal.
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
                    // Goes straight on to the system prompt without showing any rationale of its
                    // own.
                    token.continuePermissionRequest()
                }
            }
        // Android 13 and newer grant no READ_EXTERNAL_STORAGE, and the document picker needs none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionListener.onPermissionGranted(PermissionGrantedResponse.from(READ_EXTERNAL_STORAGE))
        } else {
            Dexter.withContext(requireContext())
                .withPermission(READ_EXTERNAL_STORAGE)
                .withListener(permissionListener).check()
        }
    }

    private fun initListObserver() {
        lifecycleScope.launch {
            // repeatOnLifecycle on the view lifecycle starts collecting on each resume, cancels on
            // pause and returns once the view is destroyed, so binding and the adapter are touched
            // only while the view exists. collectLatest drops an unfinished block when a newer
            // list arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.documentList.collectLatest { documents ->
                    docsAdapter.submitList(documents)
                }
            }
        }
    }

    private fun initSwipeObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.documentsSwipeRefresh.collectLatest { isRefreshing ->
                    binding.documentsSwipeRefresh.isRefreshing = isRefreshing
                }
            }
        }
    }

    private fun initUploadObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Upload results are collected by observeAddDocumentResponse under the same
                // resumed-only scoping as the other observers.
                observeAddDocumentResponse()
            }
        }
    }

    private fun initDeleteObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.deleteDocumentResponse.collectLatest { result ->
                    when(result) {
                        is Response.Success -> {
                            progressDialog.hideDialogue()

                            ToastUtility.successToast(requireContext(), R.string.document_delete_success)
                            // Starts the pull-to-refresh spinner by hand for the reload.
                            binding.documentsSwipeRefresh.isRefreshing = true
                            viewModel.refreshDocumentsList()
                        }
                        is Response.Loading -> {
                            progressDialog.showDialogue()
                        }
                        is Response.Error -> {
                            progressDialog.hideDialogue()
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
                // A true value shows the nothing-found label and a false value hides it.
                viewModel.documentsNothingFound.collectLatest { isEmpty ->
                    binding.nothingFound.isVisible = isEmpty
                }
            }
        }
    }

    private fun initProgressObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.documentsProgressBar.collectLatest {
                    binding.progressBar.isVisible = it
                }
            }
        }
    }
    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun performUploadPropertyDocument() {
        // Four steps can each yield null: no property loaded, no stored URI, the URI cannot be
        // copied to a file with PDF_EXT, or its file name cannot be read. Any of them ends in the
        // same document_upload_failed toast, and uploadNewDocument runs with the property's id
        // only when all four succeed.
        viewModel.property?.let { property ->
            viewModel.documentUri?.let { uri ->
                uri.createFileFromUri(requireContext(), PDF_EXT)?.let { file ->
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

    /**
     * Only forwards to the view model; the outcome comes back through the deleteDocumentResponse
     * flow.
     */
    private fun deleteDocumentById(documentId: Int) {
        viewModel.deleteDocumentById(documentId)
    }

    private fun downloadDocument(document: Document) {
        // From API 28 on, the download starts with no permission request; older versions first ask
        // for WRITE_EXTERNAL_STORAGE through Dexter, and a denial does nothing at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            document.documentUrl.downloadFile(
                context = requireContext(),
                extension = PDF_EXT
            )

        } else {
           Dexter.withContext(requireContext()).withPermission(WRITE_EXTERNAL_STORAGE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        document.documentUrl.downloadFile(
                            context = requireContext(),
                            extension = PDF_EXT
                        )
                    }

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
        // Inflated with the fragment's own layoutInflater, so the sheet gets a new view each time
        // it opens.
        val sheetBinding = SheetOptionsDocumentBinding.inflate(layoutInflater)
        val optionsDialog = BottomSheetDialog(requireContext())
        optionsDialog.setContentView(sheetBinding.root)

        sheetBinding.deleteOption.setOnClickListener {
            // The sheet is dismissed before the confirmation opens, so only one dialog is on
            // screen at a time.
            optionsDialog.dismiss()
            showDeleteDocumentDialog(document)
        }

        optionsDialog.show()
    }

    private fun showDeleteDocumentDialog(document: Document) {
        val dialogBinding = DialogDeleteDocumentBinding.inflate(layoutInflater)
        // With setCancelable(false), the back button and taps outside do not close it, so only the
        // two buttons can.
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
            // the deleteDocumentResponse observer.
            deleteDocumentById(document.documentId)
        }

        deleteDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the progress dialog in case a delete was still loading when the view went away,
        // because the observers have stopped and nothing else would hide it.
        progressDialog.hideDialogue()

        // Dropping the reference frees the view hierarchy while the fragment itself lives on;
        // binding then throws until onCreateView runs again.
        _binding = null
    }
}
