/*
 * Shows one property's saved map outlines on a hybrid Google map inside a dialog fragment. When
 * the map fragment hands over its map and the map has loaded, it starts collecting the view
 * model's maps list and then asks the view model to fetch the maps for the property's id. A
 * loading state shows a progress dialog, and an error shows a toast and dismisses the dialog. On
 * success the map is cleared, then it draws a marker at each vertex, draws filled polygons with an
 * area label, and fits the camera. Each of the three drawing steps parses every entry's mapJson
 * again with Gson, and a failed parse only logs and skips that entry.
 */
package com.alretia.gogomile.ui.dialogs.property

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.ui.IconGenerator
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogDetailPropertyBinding
import com.alretia.gogomile.models.property.display.Map
import com.alretia.gogomile.models.property.display.Property
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.colors.MapColors
import com.alretia.gogomile.utils.format.AreaFormat
import com.alretia.gogomile.utils.format.LocationFormat
import com.alretia.gogomile.utils.location.SphericalUtil
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PropertyDetailDialog() : Hilt_PropertyDetailDialog() {

    // Kept in the arguments, so the system can re-create the dialog (rotation, process restore)
    constructor(property: Property) : this() {
        arguments = bundleOf("property" to property)
    }
    /**
     * Read from the arguments on every access, and the `!!` throws if the dialog was built without
     * the property constructor.
     */
    private val property: Property get() = requireArguments().getParcelable("property")!!

    private var _binding: DialogDetailPropertyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and any access outside that window
     * throws.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until the getMapAsync callback runs, so every map call goes through a safe call
     * and does nothing before then.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Assigned in onViewCreated, which always runs before onDestroyView hides it.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Scoped to this fragment, so fetched data survives configuration changes while the dialog
     * stays open.
     */
    private val viewModel: PropertyDetailViewModel by viewModels()

    override fun getTheme(): Int {
        return R.style.DialogFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogDetailPropertyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListener()
        initProgressDialog()
        initGoogleMapFragment()
    }

    private fun initClickListener() {
        binding.backButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun initGoogleMapFragment() {
        // The layout must host a SupportMapFragment with id map_fragment as a child fragment,
        // otherwise this cast throws.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        mapFragment.getMapAsync { map ->
            googleMap = map
            googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
            // Drawing waits for the loaded callback because newLatLngBounds with padding, used in
            // zoomToLatLngBounds, needs the map to have been laid out.
            googleMap?.setOnMapLoadedCallback {
                // The collector is started before the fetch is requested.
                initMapsListObserver()
                viewModel.fetchPropertyMaps(property.propertyId)
            }
        }
    }

    private fun initMapsListObserver() {
        lifecycleScope.launch {
            // Collection stops when the view is paused and restarts on resume, and it may deliver
            // the latest value again, which the clear on success turns into a redraw instead of
            // duplicates.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.mapsList.collect {
                    when (it) {
                        is Response.Error -> {
                            // Hide Progress Dialog
                            progressDialog.hideDialogue()
                            // Show error and Dismiss Dialog
                            ToastUtility.errorToast(requireContext(), it.error)
                            // An error closes the whole dialog, so there is no retry from here.
                            dismiss()
                        }
                        is Response.Loading -> {
                            // Show Dialog
                            progressDialog.showDialogue()
                        }
                        is Response.Success -> {
                            // Clear Map
                            googleMap?.clear()
                            // Hide Progress Dialog
                            progressDialog.hideDialogue()
                            // Markers, then polygons and area labels, then the camera. All three
                            // take the same list and parse it independently.
                            drawMarkersOnMap(it.data)
                            drawPolygonsOnMap(it.data)
                            zoomToLatLngBounds(it.data)
                        }
                    }
                }
            }
        }
    }

    private fun drawMarkersOnMap(list: List<Map>) {
        for (propertyMap in list) {
            try {
                // The TypeToken keeps the generic type so Gson can build Int keys and LatLng
                // values, and Gson fills the LatLng latitude and longitude fields by name.
                val type = object : TypeToken<HashMap<Int, List<LatLng>>>() {}.type
                val polygonPoints: HashMap<Int, List<LatLng>> = Gson().fromJson(propertyMap.mapJson, type)
                for (points in polygonPoints.values) {
                    for (latLng in points) {
                        // The drawable is decoded and scaled to 96 by 96 pixels again for every
                        // vertex, without filtering.
                        val markerImage = BitmapFactory.decodeResource(
                            resources,
                            R.drawable.ic_map_marker
                        )
                        val bitmap = Bitmap.createScaledBitmap(
                            markerImage,
                            96,
                            96,
                            false
                        )
                        // The marker title is the vertex's coordinates as text from
                        // LocationFormat.
                        googleMap?.addMarker(
                            MarkerOptions().position(latLng).title(LocationFormat.getLatLng(latLng))
                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).draggable(false)
                        )
                    }
                }
            } catch (e: Exception) {
                // The failure is logged at debug level only, and later entries are still drawn.
                Timber.d("Error -> %s", e.message)
            }
        }
    }

    private fun drawPolygonsOnMap(list: List<Map>) {
        for (propertyMap in list) {
            try {
                val type = object : TypeToken<HashMap<Int, List<LatLng>>>() {}.type
                val polygonPoints: HashMap<Int, List<LatLng>> = Gson().fromJson(propertyMap.mapJson, type)
                for (entry in polygonPoints.entries) {
                    val value = entry.value
                    // An empty point list is skipped, which also keeps LatLngBounds.Builder.build
                    // from throwing on no points.
                    if (value.isNotEmpty()) {
                        val polygonOptions = PolygonOptions()
                        polygonOptions.fillColor(MapColors.TRANSPARENT_GREEN)
                        polygonOptions.addAll(value)
                        googleMap?.addPolygon(polygonOptions)
                        val builder = LatLngBounds.Builder()
                        for (latLng in value) {
                            builder.include(latLng)
                        }
                        // This is the center of the bounding box, not of the polygon's shape, so
                        // for a concave outline such as an L-shape the label can sit outside the
                        // filled area.
                        val center = builder.build().center
                        val polygonArea: Double = SphericalUtil.computeArea(value)
                        val iconGenerator = IconGenerator(requireContext())
                        // AreaFormat turns the computed area into text, and IconGenerator renders
                        // that text as a bitmap for the label marker.
                        val areaIcon = iconGenerator.makeIcon(AreaFormat.getArea(polygonArea))
                        googleMap?.addMarker(
                            MarkerOptions().position(center).icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    areaIcon
                                )
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.d("Error -> %s", e.message)
            }
        }
    }

    private fun zoomToLatLngBounds(list: List<Map>) {
        // With no maps, or no point in them, the camera is left where it is.
        if (list.isNotEmpty()) {
            val builder = LatLngBounds.builder()
            // Tracks whether any point was included, because building bounds from an empty builder
            // throws.
            var hasPoint = false
            for (propertyMap in list) {
                try {
                    val type = object : TypeToken<HashMap<Int, List<LatLng>>>() {}.type
                    val polygonPoints: HashMap<Int, List<LatLng>> = Gson().fromJson(propertyMap.mapJson, type)
                    for (points in polygonPoints.values) {
                        for (latLng in points) {
                            builder.include(latLng)
                            hasPoint = true
                        }
                    }
                } catch (e: Exception) {
                    Timber.d("Error -> %s", e.message)
                }
            }
            // The camera moves at once, without animation, to fit every parsed point with 64
            // pixels of padding. For example, a single valid entry with one four-point outline
            // fits just those four corners.
            if (hasPoint) googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 64))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides a progress dialog that is still showing, so it does not stay up after the view is
        // gone.
        progressDialog.hideDialogue()
        _binding = null
    }

    companion object {
        /**
         * A constant tag string that nothing in this class reads.
         */
        const val TAG = "PropertyDetailDialog"
    }
}
