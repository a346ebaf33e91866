/*
 * Shows a dialog over a hybrid Google map where taps add draggable markers, the markers outline a
 * filled polygon, and the enclosed area and closed-ring perimeter are shown live and then handed
 * to a listener. Tapped points live in two parallel lists in AreaPickerViewModel: the LatLng list
 * drives the polygon and the math, and the Marker list is used for undo. Each tap, drag or undo
 * redraws the polygon, recomputes the values and refreshes the text, while clear zeroes
 * everything. The map arrives asynchronously, so the map listeners and the first location fetch
 * run inside the getMapAsync callback. Place search and the location button only move the camera
 * and never add points.
 */
package com.alretia.gogomile.ui.dialogs.maparea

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
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogPickAreaBinding
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.colors.MapColors
import com.alretia.gogomile.utils.format.LocationFormat
import com.alretia.gogomile.utils.location.LocationRequest
import com.alretia.gogomile.utils.location.SphericalUtil
import com.alretia.gogomile.utils.styletoast.ToastUtility
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * Creates dialog to select area and perimeter from google map
 */
@AndroidEntryPoint
class AreaPickerDialog(private val areaResultListener: AreaAndPerimeterListener? = null) : Hilt_AreaPickerDialog() {

    /**
     * Holds the point lists and the computed area and perimeter, which the handlers below read and
     * write.
     */
    private val pickerViewModel: AreaPickerViewModel by viewModels()

    /**
     * Null until getMapAsync delivers the map; every use goes through a safe call, so map actions
     * before then do nothing.
     */
    private var googleMap: GoogleMap? = null

    /**
     * The polygon currently on the map, kept so it can be removed before the next one is drawn.
     */
    private var polygon: Polygon? = null

    //Launcher to pick location from google autocomplete
    private var placesLauncher: ActivityResultLauncher<Intent>? = null

    //Dialog progress
    lateinit var progressDialog: ProgressDialog

    /**
     * Valid only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding : DialogPickAreaBinding? = null; private val binding get() = _binding!!

    override fun getTheme() = R.style.DialogFragment

    // Re-created by the system (rotation, process restore) without its listener, the dialog closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (areaResultListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogPickAreaBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress dialog must exist before any location request calls showDialogue.
        // initGoogleMapListener finds no map at this point and does nothing; the listeners are
        // actually set from the getMapAsync callback in initGoogleMapFragment.
        initClickListener()
        initProgressDialog()
        initResultLauncher()
        initGooglePlacesSdk()
        initGoogleMapFragment()
        initGoogleMapListener()
    }


    /**
     * Sends area and perimeter to listener and dismisses dialog
     */
    private fun sendAreaPerimeter() {
        // Both values must be nonzero. With no points, after a clear, or whenever either value
        // computes to 0.0, Next does nothing and the dialog stays open.
        if (pickerViewModel.area != 0.0 && pickerViewModel.perimeter != 0.0) {
            areaResultListener?.onAreaPerimeterReceived(pickerViewModel.area, pickerViewModel.perimeter)
            dismiss()
        }
    }

    private fun initClickListener(){
        binding.undoButton.setOnClickListener { removeLastPoint() }
        binding.clearButton.setOnClickListener {
            clearGoogleMap()
            // No redraw is needed because googleMap.clear already removed the polygon; the text is
            // refreshed to show the zeroed values.
            setAreaAndPerimeterText()
        }
        binding.nextButton.setOnClickListener { sendAreaPerimeter() }
        binding.backButton.setOnClickListener { dismiss() }
        binding.searchButton.setOnClickListener { openPlacesActivity() }
        binding.locationButton.setOnClickListener { getCurrentLocation() }
    }


    private fun initResultLauncher(){
        placesLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result?.apply {
                data?.apply {
                    try {
                        // Any exception while reading the place is caught and logged at debug
                        // level, leaving the camera where it was; a place without coordinates is
                        // ignored.
                        val place = Autocomplete.getPlaceFromIntent(this)
                        place.latLng?.let { gotoSpecificLocation(it) }
                    } catch (exception: Exception) {
                        Timber.d("Error -> %s",exception.message)
                    }
                }
            }
        }
    }

    private fun initProgressDialog(){
        progressDialog = ProgressDialog(requireContext())
    }

    private fun openPlacesActivity() {
        // LAT_LNG is the field that gotoSpecificLocation uses; the other fields are requested
        // alongside it.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext())
        // The launcher is registered in onViewCreated, and if it is still null the tap does
        // nothing.
        placesLauncher?.launch(intent)
    }


    /**
     * Request location permission and gets user current location
     */
    private fun getCurrentLocation() {
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        // The progress dialog is shown before the request and hidden only in
                        // onLocationRequestComplete, not in the error callbacks.
                        progressDialog.showDialogue()
                        LocationRequest.getCurrentLocation(requireContext(),object :LocationRequest.FetchLocationListener{
                            override fun onLocationNotAvailable() {
                                ToastUtility.errorToast(requireContext(),R.string.current_location_not_available)
                            }

                            override fun onLocationRequestComplete() {
                                progressDialog.hideDialogue()
                            }

                            override fun onLocationPermissionError() {
                                ToastUtility.errorToast(requireContext(),R.string.access_location_permission_required)
                            }

                            override fun onLocationProviderNotEnable() {
                                ToastUtility.errorToast(requireContext(),R.string.location_services_are_not_enabled)
                            }

                            override fun onLocationAvailable(latLng: LatLng) {
                                gotoSpecificLocation(latLng)
                            }
                        })

                    } else {
                        ToastUtility.errorToast(requireContext(),
                            getString(R.string.access_location_permission_required))
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    list: List<PermissionRequest>,
                    permissionToken: PermissionToken
                ) {
                    // The permission request continues at once without showing any rationale to
                    // the user.
                    permissionToken.continuePermissionRequest()
                }
            }).check()
    }



    /**
     * Removes all items from google map
     */
    private fun clearGoogleMap(){
        // GoogleMap.clear removes the markers and the polygon from the map, so both lists are
        // emptied to match and area and perimeter reset to 0.0.
        googleMap?.clear()
        pickerViewModel.area = 0.0
        pickerViewModel.perimeter = 0.0
        pickerViewModel.markerList.clear()
        pickerViewModel.latLngList.clear()
    }


    /**
     * Removes most recently added marker from list
     */
    private fun removeLastPoint(){
        if (pickerViewModel.markerList.size > 0) {
            // The Marker and LatLng lists are parallel, and the last entry of each belongs to the
            // latest tap. The marker is removed from the map and then popped from its list.
            pickerViewModel.markerList[pickerViewModel.markerList.size - 1].apply {
                remove()
                pickerViewModel.markerList.removeAt(pickerViewModel.markerList.size - 1)
            }
        }
        // The LatLng list is popped separately. The polygon, values and text are then rebuilt from
        // the points that remain, so four points become a triangle.
        if (pickerViewModel.latLngList.size > 0) pickerViewModel.latLngList.removeAt(pickerViewModel.latLngList.size - 1)
        drawPolygonOnMap()
        computeAreaAndPerimeter()
        setAreaAndPerimeterText()
    }



    /**
     * Draws google maps polygon using latLng recorded from map
     */
    private fun drawPolygonOnMap(){
        // The old polygon is removed first so that only one outline is on the map; with an empty
        // list nothing new is drawn.
        polygon?.apply { remove() }
        if (pickerViewModel.latLngList.size > 0) {
            googleMap?.addPolygon(
                PolygonOptions().apply {
                    // ARGB value whose high byte 0x80 gives about half opacity.
                    fillColor(MapColors.TRANSPARENT_GREEN)
                    addAll(pickerViewModel.latLngList)
                }
            )?.let { polygon = it }
        }
    }


    /**
     * Computes area and perimeter from latLng list recorded from map
     */
    private fun computeAreaAndPerimeter(){
        // An empty list gives 0.0 for both values instead of calling SphericalUtil. The perimeter
        // closes the ring back to the first point.
        pickerViewModel.area = if (pickerViewModel.latLngList.size > 0) SphericalUtil.computeArea(pickerViewModel.latLngList) else 0.0
        // For points A, B and C the length is taken over A, B, C, A, which measures three sides
        // instead of two.
        pickerViewModel.perimeter = if (pickerViewModel.latLngList.size > 0) SphericalUtil.computeLength(pickerViewModel.latLngList + pickerViewModel.latLngList.first()) else 0.0
    }

    private fun setAreaAndPerimeterText(){
        // Both strings are formatted from the view model's doubles, so they show 0.0 after a
        // clear.
        binding.areaText.text = getString(R.string.area_text,pickerViewModel.area)
        binding.perimeterText.text = getString(R.string.perimeter_text,pickerViewModel.perimeter)
    }


    private fun initGooglePlacesSdk(){
        // Places is set up once per process with the key from string resources; later dialogs skip
        // this step.
        if (!Places.isInitialized()) Places.initialize(requireContext(), getString(R.string.google_map_key))
    }


    /**
     * Casts the child at map_fragment to SupportMapFragment. When the map is ready, the callback
     * sets hybrid tiles, starts the location fetch that centres the camera, registers the tap and
     * drag listeners and shows the current values.
     */
    private fun initGoogleMapFragment(){
        (childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment).getMapAsync { map ->
            googleMap = map.apply { mapType = GoogleMap.MAP_TYPE_HYBRID }
            getCurrentLocation() //get current location and move camera to it
            initGoogleMapListener()
            setAreaAndPerimeterText()
        }
    }


    /**
     * Initialise google map listeners
     */
    private fun initGoogleMapListener(){
        // Each tap decodes the marker drawable and scales it to 96 by 96 pixels without filtering,
        // then adds a draggable marker titled with the formatted coordinates.
        googleMap?.setOnMapClickListener { latLng ->
            val imageBitmap =
                BitmapFactory.decodeResource(resources, com.alretia.gogomile.R.drawable.ic_map_marker)
            val scaleMarker = Bitmap.createScaledBitmap(imageBitmap, 96, 96, false)
            googleMap?.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .title(LocationFormat.getLatLng(latLng))
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(scaleMarker))
            )?.apply {
                // The tag holds the marker's own position so the drag handlers can find its slot
                // in the LatLng list. The point is recorded only if addMarker returned a marker.
                tag = position
                pickerViewModel.latLngList.add(latLng)
                pickerViewModel.markerList.add(this)
            }
            drawPolygonOnMap()
            computeAreaAndPerimeter()
            setAreaAndPerimeterText()
        }

        googleMap?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {}
            override fun onMarkerDrag(marker: Marker) {
                // The tag still holds the position from before this step, so indexOf locates the
                // point. The point is then replaced and the tag updated for the next drag event,
                // and the outline and values follow the finger live.
                val latLngIndex = pickerViewModel.latLngList.indexOf((marker.tag as LatLng))
                pickerViewModel.latLngList[latLngIndex] = marker.position
                marker.title = LocationFormat.getLatLng(marker.position)
                marker.tag = marker.position
                drawPolygonOnMap()
                computeAreaAndPerimeter()
                setAreaAndPerimeterText()
            }

            override fun onMarkerDragEnd(marker: Marker) {
                // Repeats the drag-step update so that the final resting position is the one
                // recorded.
                val latLngIndex = pickerViewModel.latLngList.indexOf((marker.tag as LatLng))
                pickerViewModel.latLngList[latLngIndex] = marker.position
                marker.title = LocationFormat.getLatLng(marker.position)
                marker.tag = marker.position
                drawPolygonOnMap()
                computeAreaAndPerimeter()
                setAreaAndPerimeterText()
            }
        })
    }


    /**
     * Moves camera to
     * @param latLng
     */
    internal fun gotoSpecificLocation(latLng: LatLng){
        // Moves at zoom level 18 without animation; only the camera moves, and no point is added.
        googleMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(latLng,18f)
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog is hidden so it does not stay on screen after the view is gone, and
        // then the binding is released.
        progressDialog.hideDialogue()
        _binding = null
    }

    /**
     * Called only from sendAreaPerimeter, with both values nonzero, just before the dialog
     * dismisses.
     */
    interface AreaAndPerimeterListener{
        fun onAreaPerimeterReceived(area: Double, perimeter: Double)
    }

    companion object{
        const val TAG = "AreaPickerDialog"
    }
}
