/*
 * Shows a property's reminders in a swipe-refreshable, paged list and lets the user add or delete
 * them through dialogs. State lives in the PropertyDetailViewModel that the fragment shares with
 * its parent, and the fragment only forwards user actions to it. Each flow is collected into the
 * UI while the view is resumed. Adding a reminder goes through two dialogs: the first collects the
 * name, and the second picks the date. Deleting starts from an options sheet and then needs a
 * confirmation dialog.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.reminders

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogCreateReminderBinding
import com.alretia.gogomile.databinding.DialogDeleteReminderBinding
import com.alretia.gogomile.databinding.DialogPickDatetimeBinding
import com.alretia.gogomile.databinding.FragmentRemindersBinding
import com.alretia.gogomile.databinding.SheetOptionsReminderBinding
import com.alretia.gogomile.models.property.display.Reminder
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel
import com.alretia.gogomile.ui.fragments.main.property.detail.reminders.adapter.ReminderAdapter
import com.alretia.gogomile.utils.extensions.getDateTime
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class RemindersFragment : Hilt_RemindersFragment() {
    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent share this
     * instance and its state, such as the property, list and pending reminder fields.
     */
    private val viewModel: PropertyDetailViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentRemindersBinding? = null
    private val binding get() = _binding!!

    /**
     * Both lateinit fields are set in setupViews. Observers and onDestroyView read them, so those
     * must not run before onViewCreated.
     */
    private lateinit var progressDialog: ProgressDialog
    private lateinit var reminderAdapter: ReminderAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRemindersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must come first, because the observers use reminderAdapter and
        // progressDialog, which it initialises.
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
        initUploadObserver()
        initNothingObserver()
        initProgressObserver()
    }

    private fun initRecyclerView() {
        // The first callback does nothing. Only the second one reacts, by opening the options
        // sheet for the reminder it is given.
        reminderAdapter = ReminderAdapter({ }) { reminder ->
            openReminderOptions(reminder)
        }
        binding.reminderRecyclerView.apply {
            adapter = reminderAdapter
        }
    }

    private fun initSwipeRefresh() {
        binding.reminderSwipeRefresh.setColorSchemeResources(
            R.color.blue_200, R.color.blue_500
        )
        // The swipe gesture only asks the view model to reload. The spinner is turned off later by
        // the reminderSwipeRefresh flow or by a successful upload.
        binding.reminderSwipeRefresh.setOnRefreshListener {
            viewModel.refreshRemindersList()
        }
    }

    private fun initClickListener() {
        binding.addReminderButton.setOnClickListener {
            openReminderAddDialog()
        }
    }

    private fun initScrollListener() {
        binding.reminderRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast assumes the list uses a LinearLayoutManager. Any other layout
                    // manager makes it throw ClassCastException.
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val totalItemCount = linearLayoutManager.itemCount
                    val visibleItemCount = linearLayoutManager.childCount
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    // Load the next page once the end of the list is visible
                    if (firstVisibleItemPosition + visibleItemCount == totalItemCount) {
                        Timber.d("Called -> Fetch Next Page of Reminders")
                        viewModel.fetchUploadedRemindersList()
                    }
                }
            }
        )
    }

    private fun initListObserver() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below RESUMED and starts it
            // again on each resume. A flow that replays its latest value will redeliver it then.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.reminderList.collect { reminders ->
                    reminderAdapter.submitList(reminders)
                }
            }
        }
    }

    private fun initSwipeObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.reminderSwipeRefresh.collect { isRefreshing ->
                    binding.reminderSwipeRefresh.isRefreshing = isRefreshing
                }
            }
        }
    }

    private fun initUploadObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.addReminderResponse.collect { event ->
                    when (event) {
                        is Response.Loading -> {
                            // An upload shows the inline progress bar, while a delete shows the
                            // modal progressDialog instead.
                            binding.reminderProgressBar.makeVisible()
                        }
                        is Response.Success -> {
                            // The list is reloaded from the backend, so the new reminder shows.
                            viewModel.refreshRemindersList()
                            binding.reminderProgressBar.makeInvisible()
                            // Clears a refresh spinner that may still be showing from an earlier
                            // swipe.
                            binding.reminderSwipeRefresh.isRefreshing = false
                            ToastUtility.successToast(requireContext(), R.string.reminder_upload_success)
                        }
                        is Response.Error -> {
                            binding.reminderProgressBar.makeInvisible()
                            ToastUtility.errorToast(
                                requireContext(),
                                event.error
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
                viewModel.deleteReminderResponse.collect { event ->
                    when (event) {
                        is Response.Loading -> {
                            // The modal dialog blocks the screen until Success or Error hides it.
                            progressDialog.showDialogue()
                        }
                        is Response.Success -> {
                            // DeleteReminderCollector has already dropped the deleted reminder
                            // from the list, so it leaves the screen.
                            progressDialog.hideDialogue()
                            ToastUtility.successToast(requireContext(), R.string.reminder_delete_success)
                        }
                        is Response.Error -> {
                            progressDialog.hideDialogue()
                            ToastUtility.errorToast(
                                requireContext(),
                                event.error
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
                // Values from this flow are collected and ignored, so nothing on screen reacts to
                // them.
                viewModel.reminderNothingFound.collect { }
            }
        }
    }

    private fun initProgressObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.reminderProgressBar.collect { isLoading ->
                    if (isLoading) {
                        // This bar is also toggled by the upload observer, so whichever flow emits
                        // last decides whether it is shown.
                        binding.reminderProgressBar.makeVisible()
                    } else {
                        binding.reminderProgressBar.makeInvisible()
                    }
                }
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun openReminderAddDialog() {
        // Both dialog bindings are inflated together, so the date picker's select handler can
        // write into the reminder form's date field.
        val reminderBinding = DialogCreateReminderBinding.inflate(layoutInflater)
        val dialogDatePickerBinding = DialogPickDatetimeBinding.inflate(layoutInflater)

        val dateTimeAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogDatePickerBinding.root)
            .setCancelable(true)
            .create()

        dialogDatePickerBinding.cancelButton.setOnClickListener {
            dateTimeAlertDialog.dismiss()
        }

        dialogDatePickerBinding.selectButton.setOnClickListener {
            dateTimeAlertDialog.dismiss()
            // The picked value is kept raw in the view model, and only its formatted text goes
            // into the form.
            val dateTime = dialogDatePickerBinding.datePickerView.date.time
            viewModel.reminderDateTime = dateTime
            reminderBinding.dateEdit.setText(dateTime.getDateTime())
        }

        val reminderAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(reminderBinding.root)
            .setCancelable(true)
            .create()

        reminderBinding.dateEdit.setOnClickListener {
            // The date field opens the picker when clicked, so the date is set by the picker
            // rather than typed in.
            dateTimeAlertDialog.show()
        }

        reminderBinding.cancelButton.setOnClickListener {
            reminderAlertDialog.dismiss()
        }

        reminderBinding.nextButton.setOnClickListener {
            val reminderName = reminderBinding.nameEdit.text.toString()
            val reminderDate = reminderBinding.dateEdit.text.toString()
            // If either field is empty, the click does nothing and the dialog stays open. The date
            // text is only a visible check, and the value actually uploaded is
            // viewModel.reminderDateTime.
            if (!TextUtils.isEmpty(reminderName) && !TextUtils.isEmpty(reminderDate)) {
                reminderAlertDialog.dismiss()
                // The name is stored in the view model before the upload call, because
                // performUploadPropertyReminder reads it from there and not from the dialog.
                viewModel.reminderName = reminderName
                performUploadPropertyReminder()
            }
        }

        reminderAlertDialog.show()
    }

    private fun performUploadPropertyReminder() {
        // All three values must be non-null before the upload starts. A missing property, name or
        // date each ends in the same reminder_upload_failed toast. Progress and the result then
        // arrive through addReminderResponse.
        viewModel.property?.let { property ->
            viewModel.reminderName?.let { name ->
                viewModel.reminderDateTime?.let { dateTime ->
                    viewModel.uploadNewReminder(name, dateTime, property.propertyId)
                } ?: ToastUtility.errorToast(requireContext(), R.string.reminder_upload_failed)
            } ?: ToastUtility.errorToast(requireContext(), R.string.reminder_upload_failed)
        } ?: ToastUtility.errorToast(requireContext(), R.string.reminder_upload_failed)
    }

    private fun deleteReminderById(reminderId: Int) {
        // The outcome is reported asynchronously through deleteReminderResponse and handled in
        // initDeleteObserver.
        viewModel.deleteReminderById(reminderId)
    }

    private fun openReminderOptions(reminder: Reminder) {
        val optionsBinding = SheetOptionsReminderBinding.inflate(layoutInflater)
        val optionsBottomSheetDialog = BottomSheetDialog(requireContext())
        optionsBottomSheetDialog.setContentView(optionsBinding.root)
        // The sheet is dismissed before the confirmation opens, so only one dialog is on screen at
        // a time.
        optionsBinding.deleteOption.setOnClickListener {
            optionsBottomSheetDialog.dismiss()
            showDeleteReminderDialog(reminder)
        }
        optionsBottomSheetDialog.show()
    }

    private fun showDeleteReminderDialog(reminder: Reminder) {
        val deleteReminderDialogBinding = DialogDeleteReminderBinding.inflate(layoutInflater)
        val deleteReminderAlertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(deleteReminderDialogBinding.root)
            .setCancelable(false)
            .create()

        deleteReminderDialogBinding.cancelButton.setOnClickListener {
            deleteReminderAlertDialog.dismiss()
        }

        deleteReminderDialogBinding.deleteButton.setOnClickListener {
            deleteReminderAlertDialog.dismiss()
            // The reminder's id is captured when the sheet is opened, so the delete targets that
            // row even if the list changes meanwhile.
            deleteReminderById(reminder.reminderId)
        }

        deleteReminderAlertDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides a modal progress dialog that would otherwise stay attached to the context after
        // the view is gone, for example during a delete in progress.
        progressDialog.hideDialogue()
        // Releases the view hierarchy. Later binding reads throw until onCreateView runs again.
        _binding = null
    }
}
