/*
 * Lets the user outline one or more areas on a hybrid Google map inside a dialog, then returns a
 * snapshot bitmap and a JSON of the outline points. Map taps add a draggable marker and a point to
 * the active polygon. Points and markers live in the ViewModel's polygonPoints and polygonMarkers,
 * keyed by an Int polygon key held in activePolygon. Every edit redraws that polygon and
 * re-serializes all points into mapJson, so mapJson is always ready when Next sends it. Tapping a
 * polygon makes it active, and the create prompt starts a new key. Next fits the camera to every
 * point, snapshots the map, passes the result to MapCreateListener and dismisses.
 */
package com.alretia.gogomile.ui.dialogs.mapcreate

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogCreatePolygonBinding
import com.alretia.gogomile.databinding.DialogMapCreateBinding
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.colors.MapColors
import com.alretia.gogomile.utils.format.LocationFormat
import com.alretia.gogomile.utils.location.LocationRequest
import com.alretia.gogomile.utils.styletoast.ToastUtility
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Only an instance built directly by a caller carries the listener, because the parameter defaults
 * to null and nothing else sets it.
 */
@AndroidEntryPoint
class MapCreateDialog(
    private val mapCreateListener: MapCreateListener? = null
) : Hilt_MapCreateDialog() {

    private var _binding: DialogMapCreateBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! operator.
     */
    private val binding get() = _binding!!
    private var placesLauncher: ActivityResultLauncher<Intent>? = null
    private var googleMap: GoogleMap? = null
    /**
     * Assigned in initProgressDialog during onViewCreated; onDestroyView reads it, so it relies on
     * onViewCreated having run first.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Holds the drawing state used below: points, markers and drawn polygons per key, the active
     * key and the latest JSON.
     */
    private val viewModel by viewModels<MapCreateViewModel>()

    override fun getTheme() = R.style.DialogFragment

    // Re-created by the system (rotation, process restore) without its listener, the dialog closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mapCreateListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMapCreateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Places is initialized before the search button can be pressed, because the click only
        // fires after onViewCreated returns.
        initClickListener()
        initProgressDialog()
        // Registration happens in onViewCreated, which comes before the fragment reaches STARTED;
        // registering after that point throws.
        initResultLauncher()
        initGooglePlacesSdk()
        initGoogleMapFragment()
        initMapMarkerListener()
    }

    private fun initClickListener() {
        binding.addButton.setOnClickListener {
            showCreatePolygonDialog()
        }
        binding.undoButton.setOnClickListener {
            removeLastPoint()
        }
        binding.nextButton.setOnClickListener {
            sendBitmapAndJson()
        }
        binding.backButton.setOnClickListener {
            dismiss()
        }
        binding.clearButton.setOnClickListener {
           clearGoogleMap()
        }
        binding.searchButton.setOnClickListener {
            openPlacesActivity()
        }
        binding.locationButton.setOnClickListener {
            getCurrentLocation()
        }
    }

    private fun initResultLauncher() {
        // The result code is not checked. Any exception while reading a place from the returned
        // intent is only logged, and the camera stays where it is.
        placesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result?.let { res ->
                res.data?.let { data ->
                    try {
                        val place = Autocomplete.getPlaceFromIntent(data)
                        place.latLng?.let { latLng ->
                            zoomToLatLng(latLng)
                        }
                    } catch (e: Exception) {
                        Timber.d("Error -> %s",e.message)
                    }
                }
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun openPlacesActivity() {
        // Only LAT_LNG is read from the result; the other fields are requested but unused here.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext())
        placesLauncher?.launch(intent)
    }

    private fun getCurrentLocation() {
        // Asks for both location permissions together. The location lookup runs only if both are
        // granted; otherwise an error toast is shown.
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        // Hidden again only by onLocationRequestComplete, or by onDestroyView if
                        // the dialog closes first.
                        progressDialog.showDialogue()
                        LocationRequest.getCurrentLocation(
                            requireContext(),
                            object : LocationRequest.FetchLocationListener {
                                override fun onLocationAvailable(latLng: LatLng) {
                                    zoomToLatLng(latLng)
                                }

                                override fun onLocationPermissionError() {
                                    ToastUtility.errorToast(requireContext(), R.string.access_location_permission_required)
                                }

                                override fun onLocationProviderNotEnable() {
                                    ToastUtility.errorToast(requireContext(), R.string.location_services_are_not_enabled)
                                }

                                override fun onLocationNotAvailable() {
                                    ToastUtility.errorToast(requireContext(), R.string.current_location_not_available)
                                }

                                override fun onLocationRequestComplete() {
                                    progressDialog.hideDialogue()
                                }
                            })
                    } else {
                        ToastUtility.errorToast(requireContext(), getString(R.string.access_location_permission_required))
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest>,
                    permissionToken: PermissionToken
                ) {
                    // Continues straight to the system prompt without showing a rationale of its
                    // own.
                    permissionToken.continuePermissionRequest()
                }
            })
            .check()
    }

    private fun clearGoogleMap() {
        // Removes every marker and polygon from the map, so the references dropped from the
        // ViewModel below no longer point at anything drawn.
        googleMap?.clear()
        viewModel.activePolygon = 0
        viewModel.mapJson = ""
        viewModel.polygons.clear()
        viewModel.polygonPoints.clear()
        viewModel.polygonMarkers.clear()
        // Empty lists for key 0 are needed because the map-click handler adds through ?.add, which
        // would silently do nothing if the active key had no list.
        viewModel.polygonPoints[viewModel.activePolygon] = mutableListOf<LatLng>()
        viewModel.polygonMarkers[viewModel.activePolygon] = mutableListOf()
    }

    private fun removeLastPoint() {
        // Undo only touches the active polygon; other polygons keep all their points.
        val points = viewModel.polygonPoints[viewModel.activePolygon]
        val markers = viewModel.polygonMarkers[viewModel.activePolygon]
        if (points != null && points.isNotEmpty()) {
            points.removeLast()
        }
        if (markers != null && markers.isNotEmpty()) {
            // The marker is taken off the map before it is dropped from the list; dropping it from
            // the list alone would leave it drawn.
            markers.last().remove()
            markers.removeLast()
        }
        // With no points left, drawPolygonOnMap removes the old shape and draws nothing, so the
        // active polygon disappears from the map.
        drawPolygonOnMap()
        convertMapToJson()
    }

    private fun drawPolygonOnMap() {
        // Rather than editing the existing shape, the polygon is rebuilt on every change: the old
        // one is removed and a new one is added from the current point list.
        viewModel.polygons[viewModel.activePolygon]?.remove()
        viewModel.polygonPoints[viewModel.activePolygon]?.let { points ->
            if (points.isNotEmpty()) {
                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(points)
                googleMap?.addPolygon(polygonOptions)?.apply {
                    isClickable = true
                    // The Int tag is how the polygon click listener finds this polygon's key
                    // again.
                    tag = viewModel.activePolygon
                    // ARGB with alpha 0x80, so about 50% opaque. This colour marks the active
                    // polygon and TRANSPARENT_GREEN marks inactive ones.
                    fillColor = MapColors.TRANSPARENT_BLUE
                    viewModel.polygons[viewModel.activePolygon] = this
                }
            }
        }
    }

    private fun convertMapToJson() {
        try {
            val gson = Gson()
            // The TypeToken fixes the map's static type for Gson. The Int keys become JSON
            // strings, so key 0 with one point gives {"0":[{"latitude":…,"longitude":…}]}.
            val type = object : TypeToken<HashMap<Int, List<LatLng>>>() {}.type
            viewModel.mapJson = gson.toJson(viewModel.polygonPoints, type)
            Timber.d("Map Json -> %s",viewModel.mapJson)
        } catch (e: Exception) {
            Timber.d("Error -> %s",e.message)
        }
    }

    private fun sendBitmapAndJson() {
        // Next does nothing until at least one polygon has a point.
        if (viewModel.polygonPoints.values.any { it.isNotEmpty() }) {
            val boundsBuilder = LatLngBounds.builder()
            viewModel.polygonPoints.values.forEach { latLngs ->
                for (latLng in latLngs) boundsBuilder.include(latLng)
            }
            val bounds = boundsBuilder.build()
            // Fits every point of every polygon in view, with 64 pixels of padding on each side.
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 64))
            // Every polygon is shown in the inactive colour, so the snapshot does not single out
            // whichever one was last active.
            viewModel.polygons.values.forEach { polygon ->
                polygon.fillColor = MapColors.TRANSPARENT_GREEN
            }
            Timber.d("Map Json -> %s",viewModel.mapJson)
            // snapshot is asynchronous, so the dialog and its map stay until it arrives. A null
            // bitmap means the listener is not called.
            googleMap?.snapshot {
                it?.let { bitmap ->
                    mapCreateListener?.onMapSnapshotReceived(bitmap, viewModel.mapJson)
                }
                dismiss()
            }
        }
    }

    private fun initGooglePlacesSdk() {
        if (!Places.isInitialized()) {
            // The guard makes initialization happen once per process; reopening the dialog reuses
            // the existing client.
            Places.initialize(
                requireContext(),
                getString(R.string.google_map_key)
            )
        }
    }

    private fun initGoogleMapFragment() {
        (childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment)
            .getMapAsync { map ->
                googleMap = map
                googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID
                // Runs once the map is ready, so the camera can jump to the user's position as
                // soon as the dialog opens.
                getCurrentLocation()
                initMapMarkerListener()
                initMapPolygonListener()
                initMarkerDragListener()
            }
    }

    private fun initMapMarkerListener() {
        googleMap?.setOnMapClickListener { latLng ->
            val markerBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_marker)
            val scaledMarkerBitmap = Bitmap.createScaledBitmap(markerBitmap, 96, 96, false)

            googleMap?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .title(LocationFormat.getLatLng(latLng))
                    .icon(BitmapDescriptorFactory.fromBitmap(scaledMarkerBitmap))
                    .draggable(true)
            )?.apply {
                // The tag holds the marker's last known position, used to find its point when dragged
                tag = position
                // A marker and its point are appended together, so index i of both lists refers to
                // the same corner.
                viewModel.polygonMarkers[viewModel.activePolygon]?.add(this)
                viewModel.polygonPoints[viewModel.activePolygon]?.add(latLng)
            }
            drawPolygonOnMap()
            convertMapToJson()
        }
    }

    private fun initMapPolygonListener() {
        googleMap?.setOnPolygonClickListener { polygon ->
            viewModel.activePolygon = polygon.tag as Int
            viewModel.polygons.values.forEach { p ->
                if (p.tag == polygon.tag) {
                    p.fillColor = MapColors.TRANSPARENT_BLUE
                } else {
                    p.fillColor = MapColors.TRANSPARENT_GREEN
                }
            }
            // Only this polygon's markers can be dragged, since drags move the active polygon's
            // points. Creating a new polygon disables dragging on all markers.
            viewModel.polygonMarkers.forEach { (key, markers) ->
                markers.forEach { it.isDraggable = key == viewModel.activePolygon }
            }
        }
    }

    private fun initMarkerDragListener() {
        googleMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDrag(marker: Marker) {
                // The tag holds the position last stored for this marker. Its live position has
                // already moved, so only the tag can match the stored point.
                val markerActualPosition = marker.tag as LatLng
                viewModel.polygonPoints[viewModel.activePolygon]?.let { points ->
                    val markerIndex = points.indexOf(markerActualPosition)
                    if (markerIndex >= 0) {
                        // The tag is updated on each drag event, so the next event can still find
                        // the point after the previous move.
                        marker.tag = marker.position
                        marker.title = LocationFormat.getLatLng(marker.position)
                        points[markerIndex] = marker.position
                    }
                }
                convertMapToJson()
                drawPolygonOnMap()
            }

            // Does the same work as onMarkerDrag so the marker's final position is stored, even if
            // no drag event came after the last movement.
            override fun onMarkerDragEnd(marker: Marker) {
                val markerActualPosition = marker.tag as LatLng
                viewModel.polygonPoints[viewModel.activePolygon]?.let { points ->
                    val markerIndex = points.indexOf(markerActualPosition)
                    if (markerIndex >= 0) {
                        marker.tag = marker.position
                        marker.title = LocationFormat.getLatLng(marker.position)
                        points[markerIndex] = marker.position
                    }
                }
                convertMapToJson()
                drawPolygonOnMap()
            }

            // Nothing is needed at drag start, because the tag already holds the starting
            // position.
            override fun onMarkerDragStart(marker: Marker) = Unit
        })
    }

    private fun showCreatePolygonDialog() {
        // This local binding belongs to the confirmation prompt and shadows the dialog's own
        // binding inside this method.
        val binding = DialogCreatePolygonBinding.inflate(layoutInflater)
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
        dialogBuilder.setView(binding.root)
        dialogBuilder.setCancelable(true)
        val dialog = dialogBuilder.create()
        binding.noButton.setOnClickListener {
            dialog.dismiss()
        }
        binding.yesButton.setOnClickListener {
            dialog.dismiss()
            // New keys count up from the highest one, so no polygon's key is taken again, and
            // restart at 0 after clearing.
            viewModel.activePolygon = viewModel.polygonPoints.keys.max() + 1
            viewModel.polygons.values.forEach { p ->
                p.fillColor = MapColors.TRANSPARENT_GREEN
            }
            viewModel.polygonMarkers.values.forEach { markers ->
                markers.forEach { marker ->
                    marker.isDraggable = false
                }
            }
            // Earlier polygons keep their points and markers. Later taps and undos go to the new
            // key's lists, and no shape is drawn for it until a point is added.
            viewModel.polygonPoints[viewModel.activePolygon] = mutableListOf()
            viewModel.polygonMarkers[viewModel.activePolygon] = mutableListOf()
        }
        dialog.show()
    }

    /**
     * Zoom level 18 is close enough to see individual buildings, which makes placing corners
     * accurate.
     */
    internal fun zoomToLatLng(latLng: LatLng) {
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(latLng, 18f)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the progress dialog in case a location request is still running when the view is
        // torn down.
        progressDialog.hideDialogue()
        _binding = null
    }

    companion object {
        const val TAG = "MapCreateDialog"
    }

    /**
     * latLngs receives mapJson, which holds the points of every polygon keyed by polygon number.
     */
    interface MapCreateListener {
        fun onMapSnapshotReceived(bitmap: Bitmap, latLngs: String)
    }
}
