/*
 * Shows a list of properties in a RecyclerView and ties it to PropertyViewModel: the view model's
 * flows drive the progress bar, the swipe spinner, the empty-state view, the list contents and the
 * delete feedback. The fragment calls back into the view model to refresh, load the next page,
 * delete and record the chosen sort code. Each flow is collected only while the view is resumed,
 * through an extension function on the view model that writes into this fragment's binding. Row
 * actions open details, a map dialog, a share intent or an edit/delete bottom sheet. The create
 * and update screens trigger a refresh by returning a true refresh flag.
 */
package com.alretia.gogomile.ui.fragments.main.property

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogDeletePropertyBinding
import com.alretia.gogomile.databinding.FragmentPropertyBinding
import com.alretia.gogomile.databinding.SheetOptionsPropertyBinding
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.dialogs.property.PropertyDetailDialog
import com.alretia.gogomile.ui.fragments.main.property.adapter.PropertyAdapter
import com.alretia.gogomile.utils.constants.CREATE_PROPERTY_KEY
import com.alretia.gogomile.utils.constants.MIME_TEXT_PLAIN
import com.alretia.gogomile.utils.constants.REFRESH_KEY
import com.alretia.gogomile.utils.constants.UPDATE_PROPERTY_KEY
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PropertyFragment : Hilt_PropertyFragment() {

    /**
     * Scoped to this fragment, so the same view model instance and its flows survive view
     * recreation while the fragment lives.
     */
    private val viewModel: PropertyViewModel by viewModels()
    private var _binding: FragmentPropertyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    private lateinit var propertyAdapter: PropertyAdapter
    private lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPropertyBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The collectors launched here suspend until the view reaches RESUMED, after this method
     * returns, so the adapter and progress dialog created later in this sequence exist before any
     * flow value is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initProgressBar()
        initRecyclerView()
        initListObserver()
        initSwipeRefresh()
        initSwipeObserver()
        initScrollListener()
        initClickListeners()
        initProgressDialog()
        initResultListener()
        initDeleteObserver()
        initNothingObserver()
        initSortTabListener()
    }

    private fun initProgressBar() {
        lifecycleScope.launch {
            // Collection starts each time the view is resumed and is cancelled when it pauses, so
            // no view is touched while the fragment is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectProgressBar(this@PropertyFragment)
            }
        }
    }

    private fun initListObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectListObserver(this@PropertyFragment)
            }
        }
    }

    private fun initSwipeRefresh() {
        binding.propertySwipeRefresh.setColorSchemeResources(
            R.color.blue_200, R.color.blue_500
        )
        // A pull reloads the list from the view model; the spinner is stopped by the swipeRefresh
        // flow, not here.
        binding.propertySwipeRefresh.setOnRefreshListener {
            viewModel.refreshPropertiesList()
        }
    }

    private fun initSwipeObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectSwipeObserver(this@PropertyFragment)
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun initResultListener() {
        // A missing flag reads as false, so a result without REFRESH_KEY leaves the list
        // unchanged; create and update results are handled the same way.
        setFragmentResultListener(CREATE_PROPERTY_KEY) { _, bundle ->
            val result = bundle.getBoolean(REFRESH_KEY)
            Timber.d("Result Received -> %s", result)
            if (result) viewModel.refreshPropertiesList()
        }
        setFragmentResultListener(UPDATE_PROPERTY_KEY) { _, bundle ->
            val result = bundle.getBoolean(REFRESH_KEY)
            Timber.d("Result Received -> %s", result)
            if (result) viewModel.refreshPropertiesList()
        }
    }

    private fun initDeleteObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectDeleteObserver(this@PropertyFragment)
            }
        }
    }

    private fun initNothingObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.collectNothingObserver(this@PropertyFragment)
            }
        }
    }

    /**
     * Declared as a view model extension inside the fragment so it can read the view model's flows
     * and the fragment's private binding together.
     */
    private suspend fun PropertyViewModel.collectProgressBar(fragment: PropertyFragment) {
        progressBar.collect {
            fragment.binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private suspend fun PropertyViewModel.collectListObserver(fragment: PropertyFragment) {
        propertyList.collect { list ->
            // New pages keep the order of the selected sort tab.
            val comparator = when (sortPropertyBy) {
                // Codes match those written by the sort methods below: 1 for city, 2 for area, and
                // any other value, including 0, uses the name comparator.
                1 -> CityNameComparator()
                2 -> PropertyAreaComparator()
                else -> PropertyNameComparator()
            }
            fragment.propertyAdapter.submitList(list.sortedWith(comparator))
        }
    }

    private suspend fun PropertyViewModel.collectSwipeObserver(fragment: PropertyFragment) {
        swipeRefresh.collect {
            fragment.binding.propertySwipeRefresh.isRefreshing = it
        }
    }

    private suspend fun PropertyViewModel.collectDeleteObserver(fragment: PropertyFragment) {
        deleteResponse.collect {
            // Loading shows the blocking progress dialog, and both Success and Error hide it
            // before showing a toast, so the dialog closes whichever way the delete ends.
            when (it) {
                is Response.Loading -> fragment.progressDialog.showDialogue()
                is Response.Success -> {
                    fragment.progressDialog.hideDialogue()
                    ToastUtility.successToast(fragment.requireContext(), R.string.property_delete_success)
                }
                is Response.Error -> {
                    fragment.progressDialog.hideDialogue()
                    ToastUtility.errorToast(fragment.requireContext(), it.error)
                }
            }
        }
    }

    private suspend fun PropertyViewModel.collectNothingObserver(fragment: PropertyFragment) {
        nothingFound.collect {
            fragment.binding.nothingFound.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun initRecyclerView() {
        // Each callback receives the Property of the row that was acted on; a long press opens the
        // edit/delete sheet.
        propertyAdapter = PropertyAdapter(onItemClick = { property ->
            openPropertyDetails(property)
        }, onMapClick = { property ->
            openPropertyMap(property)
        }, onShareClick = { property ->
            sharePropertyDetails(property)
        }, onItemLongClick = { property ->
            openPropertyOptionSheet(property)
        })
        binding.propertyRecyclerView.adapter = propertyAdapter
    }

    private fun initScrollListener() {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // True only when the last item is on screen, for example 20 items with 5 visible
                // starting at position 15 gives 15 + 5 = 20, so the next page is requested. This
                // can fire on every scroll event while the end stays visible.
                val isFetchNext = (firstVisibleItemPosition + visibleItemCount) == totalItemCount
                if (isFetchNext) {
                    Timber.d("Called -> Fetch Next Page of Properties")
                    viewModel.getPropertiesList()
                }
            }
        }

        binding.propertyRecyclerView.addOnScrollListener(scrollListener)
    }

    private fun initClickListeners() {
        binding.backButton.setOnClickListener {
            // Returns to the previous destination on the back stack.
            findNavController().navigateUp()
        }
        binding.addButton.setOnClickListener {
            gotoCreateProperty()
        }
    }

    private fun gotoCreateProperty() {
        findNavController().navigate(R.id.action_propertyFragment_to_createPropertyFragment)
    }

    private fun initSortTabListener() {
        binding.propertySortTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions 0, 1 and 2 map to name, city and area; the tab may be null, in which
                // case nothing changes.
                tab?.let {
                    // Positions must match the tab order in the layout and the codes set in
                    // sortPropertyBy. Other positions are ignored.
                    when (it.position) {
                        0 -> sortPropertiesByName()
                        1 -> sortPropertiesByCity()
                        2 -> sortPropertiesByArea()
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })
    }

    private fun sortPropertiesByCity() {
        // The code is stored before re-sorting so that later pages arriving through
        // collectListObserver keep this order.
        viewModel.sortPropertyBy = 1
        // Sorts copies of the items now shown and submits a new list, leaving the adapter's
        // current list untouched.
        val propertyList = propertyAdapter.currentList.map { it.copy() }
        propertyList.sortedBy { it.cityName }.run {
            propertyAdapter.submitList(this)
        }
    }

    private fun sortPropertiesByArea() {
        // Code 2 selects the area comparator for later pages.
        viewModel.sortPropertyBy = 2
        val propertyList = propertyAdapter.currentList.map { it.copy() }
        propertyList.sortedBy { it.propertyArea }.run {
            propertyAdapter.submitList(this)
        }
    }

    private fun sortPropertiesByName() {
        // Code 0 falls into the name branch of collectListObserver.
        viewModel.sortPropertyBy = 0
        val propertyList = propertyAdapter.currentList.map { it.copy() }
        propertyList.sortedBy { it.propertyName }.run {
            propertyAdapter.submitList(this)
        }
    }

    private fun deletePropertyById(propertyId: Int) {
        // The outcome is reported asynchronously through deleteResponse, which
        // collectDeleteObserver handles.
        viewModel.deletePropertyById(propertyId)
    }

    private fun openPropertyMap(property: Property) {
        // The same dialog class used for details is shown here from the map action, attached to
        // the child fragment manager.
        val mapPropertyDialog = PropertyDetailDialog(property)
        mapPropertyDialog.show(childFragmentManager, PropertyDetailDialog.TAG)
    }

    private fun openPropertyEdit(property: Property) {
        val toUpdateScreen = PropertyFragmentDirections
            .actionPropertyFragmentToUpdatePropertyFragment(property)
        findNavController().navigate(toUpdateScreen)
    }

    private fun openPropertyDetails(property: Property) {
        val toDetailScreen = PropertyFragmentDirections
            .actionPropertyFragmentToPropertyDetailFragment(property)
        findNavController().navigate(toDetailScreen)
    }

    private fun sharePropertyDetails(property: Property) {
        // Send Property Details to Other Applications
        try {
            // Builds four labelled lines, each ending in a newline, from the property's name,
            // city, country and image link.
            val messageBody = StringBuilder().apply {
                append("Property Name : " + property.propertyName + "\n")
                append("Property City Name: " + property.cityName + "\n")
                append("Property Country Name : " + property.countryName + "\n")
                append("Property Image Link: " + property.propertyImage + "\n")
            }.toString()

            val intent = Intent().apply {
                type = MIME_TEXT_PLAIN
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, messageBody)
            }
            // Throws if no installed app accepts the send intent; the catch logs the error and the
            // share does nothing.
            startActivity(intent)

        } catch (exception: Exception) {
            Timber.d("Error -> %s", exception.message)
        }
    }

    private fun openPropertyOptionSheet(property: Property) {
        val sheetBinding = SheetOptionsPropertyBinding.inflate(layoutInflater)
        val sheetDialog = BottomSheetDialog(requireContext())
        // Both options dismiss the sheet first, so it does not stay open over the next screen or
        // dialog.
        sheetDialog.setContentView(sheetBinding.root)

        sheetBinding.editOption.setOnClickListener {
            sheetDialog.dismiss()
            openPropertyEdit(property)
        }

        sheetBinding.deleteOption.setOnClickListener {
            sheetDialog.dismiss()
            showDeletePropertyDialog(property)
        }

        sheetDialog.show()
    }

    private fun showDeletePropertyDialog(property: Property) {
        val dialogBinding = DialogDeletePropertyBinding.inflate(layoutInflater)
        // Not cancelable, so a back press or an outside tap does not close it; only the two
        // buttons do.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        dialogBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialogBinding.deleteButton.setOnClickListener {
            dialog.dismiss()
            // The dialog is dismissed before the delete starts, so the progress dialog shown on
            // Loading is not stacked under it.
            deletePropertyById(property.propertyId)
        }

        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the progress dialog so it does not stay on screen after the view is gone, then
        // drops the binding so the old view hierarchy is not held.
        progressDialog.hideDialogue()
        _binding = null
    }

}
