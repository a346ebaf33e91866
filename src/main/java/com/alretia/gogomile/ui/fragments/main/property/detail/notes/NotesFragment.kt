/*
 * Shows one property's notes in a paged list and lets the user add, edit and delete them through
 * dialogs. The fragment sends user actions to PropertyDetailViewModel: refresh, next page, upload,
 * update and delete. It then collects the view model's flows into the adapter, the swipe spinner,
 * the empty-state view and one shared progress dialog. setupViews must run before initObservers,
 * because the collectors use the adapter and dialog that setup creates. Collection runs only while
 * the view is resumed, and the binding is usable only between onCreateView and onDestroyView.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.notes

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogCreateNoteBinding
import com.alretia.gogomile.databinding.DialogDeleteNoteBinding
import com.alretia.gogomile.databinding.DialogUpdateNoteBinding
import com.alretia.gogomile.databinding.FragmentNotesBinding
import com.alretia.gogomile.databinding.SheetOptionsNoteBinding
import com.alretia.gogomile.models.property.display.Note
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel
import com.alretia.gogomile.ui.fragments.main.property.detail.notes.adapter.NotesAdapter
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class NotesFragment : Hilt_NotesFragment() {

    /**
     * One progress dialog is shared by the delete collector and the notesProgressBar collector, so
     * either one can hide a dialog the other showed.
     */
    internal lateinit var progressDialog: ProgressDialog
    private var _binding: FragmentNotesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!

    private lateinit var notesAdapter: NotesAdapter

    /**
     * The store, factory and extras producers are all built from requireParentFragment(), so this
     * instance is resolved against the parent fragment rather than this one. The first access
     * throws if the fragment is not nested in a parent.
     */
    internal val viewModel: PropertyDetailViewModel by ViewModelLazy(
        PropertyDetailViewModel::class,
        ViewModelStoreLambda { requireParentFragment() },
        ViewModelFactoryLambda({ requireParentFragment() }, this),
        { requireParentFragment().defaultViewModelCreationExtras }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentNotesBinding.inflate(inflater, container, false)
        // The view is inflated with attachToParent false; the fragment manager attaches it to the
        // container.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs first so that notesAdapter and progressDialog, which are lateinit, exist before any
        // collector can use them.
        setupViews()
        initObservers()

    }

    private fun setupViews() {

        initRecyclerView()
        initSwipeRefresh()
        initClickListener()
        initScrollListener()
        initProgressDialog()
    }

    private fun initObservers() {

        initListObserver()
        initSwipeObserver()
        initDeleteObserver()
        initUpdateObserver()
        initUploadObserver()
        initNothingObserver()
        initProgressObserver()
    }

    private fun initRecyclerView() {
        // Tapping a row opens the edit dialog, and tapping its option control opens the bottom
        // sheet that leads to deletion.
        notesAdapter =
            NotesAdapter(onNoteClickListener = { propertyNote -> openNoteDetailDialog(propertyNote) },
                onNoteOptionClickListener = { propertyNote -> openNoteOptions(propertyNote) })
        binding.notesRecyclerView.adapter = notesAdapter
    }

    private fun initSwipeRefresh() {

        // The spinner alternates between these two colours while refreshing.
        binding.notesSwipeRefresh.setColorSchemeResources(
            R.color.blue_200,
            R.color.blue_500
        )
        binding.notesSwipeRefresh.setOnRefreshListener {

            // The view model is expected to emit true and then false on notesSwipeRefresh, which
            // initSwipeObserver mirrors back into the spinner.
            viewModel.refreshNotesList()

        }
    }

    private fun initClickListener() {

        binding.addNoteButton.setOnClickListener {

            openNoteAddDialog()

        }
    }

    private fun initScrollListener() {

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The cast throws ClassCastException if the RecyclerView uses any layout manager
                // other than LinearLayoutManager or a subclass of it.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                // This is the first visible position. For example, with 20
                // items, 5 on screen and the first at 15, 15 + 5 == 20 means the last row is
                // showing. For an empty list the position is -1, so -1 + 0 != 0 and no page is
                // requested.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Reached the end of the list: load the next page
                if (firstVisibleItemPosition + visibleItemCount == itemCount) {

                    Timber.d("Called -> Fetch Next Page of Notes")
                    // This check runs on every onScrolled callback while the last row is visible,
                    // so fetchUploadedNotesList can receive repeated calls for the same page.
                    viewModel.fetchUploadedNotesList()
                }
            }
        }
        binding.notesRecyclerView.addOnScrollListener(scrollListener)
    }

    private fun initListObserver() {

        lifecycleScope.launch {
            // repeatOnLifecycle cancels the block when the view drops below RESUMED and restarts
            // it on each resume. When a collection restarts it can receive the flow's current or
            // replayed value again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // collectLatest cancels the handling of an older list if a newer one arrives
                // first; submitList then diffs the new list against the shown one.
                viewModel.noteList.collectLatest { propertyNotes ->

                    notesAdapter.submitList(propertyNotes)
                }
            }
        }
    }

    private fun initSwipeObserver() {

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                viewModel.notesSwipeRefresh.collectLatest { isRefreshing ->

                    binding.notesSwipeRefresh.isRefreshing = isRefreshing
                }
            }
        }
    }

    private fun initUploadObserver() {

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // This delegates to collectAddNoteResponse, which runs inside the repeating block
                // so it stops and restarts with the view's resumed state.
                collectAddNoteResponse()
            }
        }
    }

    private fun initUpdateObserver() {

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                // This delegates to collectUpdateNoteResponse under the same resumed-only
                // lifecycle as the other collectors.
                collectUpdateNoteResponse()
            }
        }
    }

    private fun initDeleteObserver() {

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                viewModel.deleteNoteResponse.collectLatest { response ->
                    when (response) {

                        is Response.Loading -> {

                            // Delete shows the same dialog that notesProgressBar controls.
                            progressDialog.showDialogue()
                        }
                        is Response.Error -> {

                            progressDialog.hideDialogue()
                            // response.error is passed straight to ToastUtility for the message.
                            ToastUtility.errorToast(
                                requireContext(), response.error
                            )
                        }
                        is Response.Success -> {

                            // DeleteNoteCollector has already dropped the note from the list.
                            progressDialog.hideDialogue()
                            ToastUtility.successToast(
                                requireContext(), R.string.note_delete_success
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

                // Exactly one of the list and the empty-state container is visible: true shows the
                // placeholder and false shows the list.
                viewModel.notesNothingFound.collectLatest { nothingState ->

                    binding.notesRecyclerView.isVisible = !nothingState
                    binding.emptyNotesContainer.isVisible = nothingState
                }
            }
        }
    }

    private fun initProgressObserver() {

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

                viewModel.notesProgressBar.collectLatest { isProcessing ->

                    if (isProcessing) {

                        progressDialog.showDialogue()
                    } else {

                        progressDialog.hideDialogue()
                    }
                }
            }
        }
    }

    private fun initProgressDialog() {

        // requireContext() is safe here because setupViews runs from onViewCreated, while the
        // fragment is attached.
        progressDialog = ProgressDialog(requireContext())
    }

    private fun openNoteAddDialog() {

        val noteDialogBinding = DialogCreateNoteBinding.inflate(layoutInflater)

        val noteAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(noteDialogBinding.root)
            .setCancelable(true)
            .create()

        noteDialogBinding.cancelButton.setOnClickListener {

            noteAlertDialog.dismiss()
        }

        // If the text is empty, the dialog stays open and nothing is sent. Text made only of
        // spaces is not empty, so it passes the check.
        noteDialogBinding.nextButton.setOnClickListener {

            val noteContent = noteDialogBinding.noteEdit.text.toString()

            if (!TextUtils.isEmpty(noteContent)) {

                // The text is passed through the view model rather than as an argument, and
                // performUploadPropertyNote reads it back. For that reason it must be stored
                // before that call.
                viewModel.noteContent = noteContent
                noteAlertDialog.dismiss()

                performUploadPropertyNote()
            }
        }

        noteAlertDialog.show()
    }

    private fun updatePropertyNote(noteId: Int, noteContent: String) {

        viewModel.updateNote(noteContent, noteId)
    }

    /**
     * Only the delete option gets a listener here. Deletion goes through a confirmation dialog
     * instead of happening straight away.
     */
    private fun openNoteOptions(note: Note) {

        val noteOptionsBinding = SheetOptionsNoteBinding.inflate(layoutInflater)

        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(noteOptionsBinding.root)

        noteOptionsBinding.deleteOption.setOnClickListener {

            // The sheet is dismissed before the confirmation dialog opens, so the two never show
            // together.
            dialog.dismiss()

            showDeleteNoteDialog(note)
        }

        dialog.show()
    }

    private fun deleteNoteById(noteId: Int) {

        viewModel.deleteNoteById(noteId)
    }

    private fun performUploadPropertyNote() {

        val property = viewModel.property

        // If either the property or the stored content is null, the upload is not attempted and
        // the same failure toast is shown.
        if (property != null) {

            val noteContent = viewModel.noteContent

            if (noteContent != null) {
                // The note is tied to the current property through propertyId. The result arrives
                // through collectAddNoteResponse.
                viewModel.uploadNewNote(noteContent, property.propertyId)
            } else {

                ToastUtility.errorToast(
                    requireContext(), R.string.map_upload_failed
                )
            }

        } else {
            ToastUtility.errorToast(
                requireContext(), R.string.map_upload_failed
            )
        }
    }

    private fun openNoteDetailDialog(note: Note) {

        val noteDialogBinding = DialogUpdateNoteBinding.inflate(layoutInflater)

        val noteAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(noteDialogBinding.root)
            .setCancelable(true)
            .create()

        // The dialog starts with the note's current text. Submitting it unchanged still sends an
        // update, as long as the text is not empty.
        noteDialogBinding.noteEdit.setText(note.noteContent)

        noteDialogBinding.cancelButton.setOnClickListener {

            noteAlertDialog.dismiss()
        }

        noteDialogBinding.nextButton.setOnClickListener {

            val noteContent = noteDialogBinding.noteEdit.text.toString()

            if (!TextUtils.isEmpty(noteContent)) {

                noteAlertDialog.dismiss()

                // The note's id is passed along so the view model knows which note to replace. An
                // empty text leaves the dialog open without calling this.
                updatePropertyNote(note.noteId, noteContent)
            }
        }

        noteAlertDialog.show()
    }

    private fun showDeleteNoteDialog(note: Note) {

        val noteDeleteDialogBinding = DialogDeleteNoteBinding.inflate(layoutInflater)

        // Because the dialog cannot be cancelled, back presses and outside taps do nothing. Only
        // Cancel or Delete closes it.
        val noteAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(noteDeleteDialogBinding.root)
            .setCancelable(false)
            .create()

        noteDeleteDialogBinding.cancelButton.setOnClickListener {

            noteAlertDialog.dismiss()
        }

        noteDeleteDialogBinding.deleteButton.setOnClickListener {

            noteAlertDialog.dismiss()

            deleteNoteById(note.noteId)
        }

        noteAlertDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is hidden so it does not outlive the view it was shown over. After this,
        // _binding is cleared so the fragment stops holding the view hierarchy.
        progressDialog.hideDialogue()
        _binding = null
    }
}
