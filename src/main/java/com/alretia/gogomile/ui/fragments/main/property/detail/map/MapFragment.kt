/*
 * Shows the maps saved for a property as a paged, swipe-refreshable list and lets the user add,
 * view or delete them. It shares PropertyDetailViewModel with the parent fragment. UI events call
 * view model methods, and six collectors started in onViewCreated copy the view model's flows into
 * the adapter, refresh spinner, empty label and progress bar. Adding a map runs from
 * MapCreateDialog's snapshot into view model fields, then through performUploadPropertyMap to
 * uploadNewMap. Deleting runs from an options sheet through a confirmation dialog to
 * deleteMapById, and a successful delete triggers a list refresh.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.map

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.alretia.gogomile.databinding.DialogDeleteMapBinding
import com.alretia.gogomile.databinding.FragmentMapBinding
import com.alretia.gogomile.databinding.SheetOptionsMapBinding
import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.ui.dialogs.mapcreate.MapCreateDialog
import com.alretia.gogomile.ui.dialogs.mapdetail.MapDetailDialog
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.main.property.detail.PropertyDetailViewModel
import com.alretia.gogomile.ui.fragments.main.property.detail.map.adapter.MapsAdapter
import com.alretia.gogomile.utils.constants.JPG_EXT
import com.alretia.gogomile.utils.extensions.createFileFromBitmap
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class MapFragment : Hilt_MapFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws a NullPointerException if read outside that window.
     */
    private var _binding: FragmentMapBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the parent fragment, so this fragment reads and writes the same property, map list
     * and pending map image as the parent that owns the view model.
     */
    internal val viewModel by viewModels<PropertyDetailViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    private lateinit var mapsAdapter: MapsAdapter
    /**
     * Created in initProgressDialog during onViewCreated and hidden in onDestroyView, so it must
     * not be touched before the view has been created.
     */
    internal lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observers start after setupViews because the list collector calls submitList on
        // mapsAdapter, which is lateinit and only assigned in initRecyclerView.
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
        mapsAdapter = MapsAdapter(
            openDetailListener = { map -> openMapDetail(map = map) },
            openOptionsListener = { map -> openMapOptions(map = map) }
        )
        binding.mapsRecyclerView.adapter = mapsAdapter
    }

    private fun initSwipeRefresh() {
        binding.mapsSwipeRefresh.setColorSchemeResources(R.color.blue_200, R.color.blue_500)
        binding.mapsSwipeRefresh.setOnRefreshListener {
            viewModel.refreshMapsList()
        }
    }

    private fun initClickListener() {
        binding.addMapButton.setOnClickListener {
            openMapCreateScreen()
        }
    }

    private fun initScrollListener() {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The cast assumes the RecyclerView uses a LinearLayoutManager or a subclass of
                // it; any other manager type would throw here on the first scroll callback.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val totalItemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                // True when the last adapter item is on screen: with 20 items, the first visible
                // at 14 and 6 children, 14 + 6 == 20 requests the next page. On an empty list the
                // first position is -1 and childCount is 0, so -1 + 0 never equals 0 and nothing
                // is fetched.
                if (pastVisibleItems + visibleItemCount == totalItemCount) {
                    Timber.d("Called -> Fetch Next Page of Maps")
                    viewModel.fetchUploadedMapsList()
                }
            }
        }

        binding.mapsRecyclerView.addOnScrollListener(scrollListener)
    }

    private fun initListObserver() {
        lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least RESUMED. It is cancelled
            // when the view drops below that state and started again on the next resume, and every
            // observer below follows the same pattern.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.mapsList.collect { maps ->
                    mapsAdapter.submitList(maps)
                }
            }
        }
    }

    private fun initSwipeObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.mapsSwipeRefresh.collect { isRefreshing ->
                    binding.mapsSwipeRefresh.isRefreshing = isRefreshing
                }
            }
        }
    }

    private fun initUploadObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // The upload result is collected by observeAddMapResponse inside the same RESUMED
                // window as the other observers.
                observeAddMapResponse()
            }
        }
    }

    private fun initDeleteObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only a Success response refreshes the list; loading and error states of the
                // delete are ignored by this collector.
                viewModel.deleteMapResponse.collect { response ->
                    if (response is Response.Success) {
                        viewModel.refreshMapsList()
                    }
                }
            }
        }
    }

    private fun initNothingObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.mapsNothingFound.collect { isEmpty ->
                    binding.nothingFound.isVisible = isEmpty
                }
            }
        }
    }

    private fun initProgressObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.mapsProgressBar.collect { isLoading ->
                    binding.progressBar.isVisible = isLoading
                }
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun openMapCreateScreen() {
        MapCreateDialog(
            mapCreateListener = object : MapCreateDialog.MapCreateListener {
                // The snapshot and marker string are stored on the shared view model first,
                // because performUploadPropertyMap reads them back from there rather than taking
                // them as parameters.
                override fun onMapSnapshotReceived(bitmap: Bitmap, latLngs: String) {
                    viewModel.mapImage = bitmap
                    viewModel.mapMarkers = latLngs
                    performUploadPropertyMap()
                }
            }
        ).show(childFragmentManager, MapCreateDialog.TAG)
    }

    private fun openMapDetail(map: Map) {
        MapDetailDialog(mapJson = map.mapJson).show(childFragmentManager, MapDetailDialog.TAG)
    }

    private fun openMapOptions(map: Map) {
        val sheetBinding = SheetOptionsMapBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(sheetBinding.root)

        // The sheet is dismissed before the confirmation dialog opens, so the two are never shown
        // together.
        sheetBinding.deleteOption.setOnClickListener {
            bottomSheetDialog.dismiss()
            showDeleteMapDialog(map = map)
        }

        bottomSheetDialog.show()
    }

    private fun deleteMapById(mapId: Int) {
        viewModel.deleteMapById(mapId = mapId)
    }

    /**
     * Property, markers and image must all be non-null. The first missing one shows the same
     * failure toast and returns without uploading.
     */
    private fun performUploadPropertyMap() {
        val property = viewModel.property
        if (property == null) {
            ToastUtility.errorToast(requireContext(), R.string.map_upload_failed)
            return
        }

        val mapMarkers = viewModel.mapMarkers
        if (mapMarkers == null) {
            ToastUtility.errorToast(requireContext(), R.string.map_upload_failed)
            return
        }

        val mapImage = viewModel.mapImage
        if (mapImage == null) {
            ToastUtility.errorToast(requireContext(), R.string.map_upload_failed)
            return
        }

        // Writes the bitmap to a file with the JPG_EXT extension; a null result means no file was
        // produced and also ends in the failure toast.
        val mapImageFile = mapImage.createFileFromBitmap(requireContext(), JPG_EXT)
        if (mapImageFile != null) {
            viewModel.uploadNewMap(
                mapImage = mapImageFile,
                markers = mapMarkers,
                propertyId = property.propertyId
            )
        } else {
            ToastUtility.errorToast(requireContext(), R.string.map_upload_failed)
        }
    }

    private fun showDeleteMapDialog(map: Map) {
        val dialogBinding = DialogDeleteMapBinding.inflate(layoutInflater)
        // Not cancelable, so the back button and taps outside do nothing; only the cancel and
        // delete buttons close it.
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        dialogBinding.cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        dialogBinding.deleteButton.setOnClickListener {
            alertDialog.dismiss()
            // The dialog is dismissed before the request, so it is gone whatever the delete
            // result; the list refresh then comes from initDeleteObserver when the response is
            // Success.
            deleteMapById(mapId = map.mapId)
        }

        alertDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog is hidden before the binding is dropped so it does not stay on
        // screen after the view is gone. Clearing _binding releases the view hierarchy while the
        // fragment instance itself may still be kept.
        progressDialog.hideDialogue()
        _binding = null
    }

}
