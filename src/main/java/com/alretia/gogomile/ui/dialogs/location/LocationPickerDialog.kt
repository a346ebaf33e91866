/*
 * Map dialog that lets the user place one marker and returns its address. onViewCreated wires the
 * buttons, the progress dialog, the Places result launcher and the Places SDK before requesting
 * the map. Once the map is ready, map taps, search results and the device location all go through
 * pickLocation, which stores pickedLatLng. sendLocation reads that stored point, reverse-geocodes
 * it and hands address and coordinates to the listener given to the constructor.
 */
package com.alretia.gogomile.ui.dialogs.location

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogPickLocationBinding
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.format.LocationFormat
import com.alretia.gogomile.utils.location.LocationRequest
import com.alretia.gogomile.utils.styletoast.ToastUtility
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import timber.log.Timber

/**
 * Creates dialog to pick a location from google map: a tap on the map, the current location or a
 * place search puts the marker; next hands the Geocoder's address of that point to the listener.
 */
@AndroidEntryPoint
class LocationPickerDialog(private val locationResultListener: LocationResultListener? = null) : Hilt_LocationPickerDialog() {

    /**
     * Null until getMapAsync delivers the map, so marker and camera calls made earlier are skipped
     * by the safe calls.
     */
    private var googleMap: GoogleMap? = null

    // The point under the marker, null until one is picked
    private var pickedLatLng: LatLng? = null

    //Launcher to pick location from google autocomplete
    private var placesLauncher: ActivityResultLauncher<Intent>? = null

    //Dialog progress
    lateinit var progressDialog: ProgressDialog

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that span.
     */
    private var _binding: DialogPickLocationBinding? = null
    private val binding get() = _binding!!

    override fun getTheme() = R.style.DialogFragment

    // Re-created by the system (rotation, process restore) without its listener, the dialog closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (locationResultListener == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogPickLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListener()
        // Created before the map request below, because the map-ready callback calls
        // getCurrentLocation, which shows this dialog.
        initProgressDialog()
        // Registered here, before the fragment is started; the Activity Result API throws if
        // registration happens later.
        initResultLauncher()
        initGooglePlacesSdk()
        initGoogleMapFragment()
    }

    private fun initClickListener() {
        binding.backButton.setOnClickListener { dismiss() }
        binding.searchButton.setOnClickListener { openPlacesActivity() }
        binding.locationButton.setOnClickListener { getCurrentLocation() }
        binding.nextButton.setOnClickListener { sendLocation() }
    }

    private fun initResultLauncher() {
        placesLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result?.data?.let {
                // A result without data is skipped by the let above. Any exception while reading
                // the place is only logged, and the marker stays where it was.
                try {
                    val place = Autocomplete.getPlaceFromIntent(it)
                    // A place without coordinates leaves the current pick unchanged.
                    place.latLng?.let { latLng -> pickLocation(latLng) }
                } catch (exception: Exception) {
                    Timber.d("Error -> %s", exception.message)
                }
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun initGooglePlacesSdk() {
        // Places setup is static, so the check initializes it once per process and later dialogs
        // reuse it.
        if (!Places.isInitialized()) Places.initialize(requireContext(), getString(R.string.google_map_key))
    }

    private fun openPlacesActivity() {
        // Search results carry only these fields; LAT_LNG is the one pickLocation needs.
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        // OVERLAY mode shows the search over this screen; the chosen place comes back through
        // placesLauncher's callback.
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireContext())
        placesLauncher?.launch(intent)
    }

    private fun initGoogleMapFragment() {
        (childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment).getMapAsync { map ->
            googleMap = map.apply { mapType = GoogleMap.MAP_TYPE_HYBRID }
            // Each tap replaces the marker, so the map shows only the latest pick.
            map.setOnMapClickListener { latLng -> pickLocation(latLng) }
            // get current location and move camera to it
            getCurrentLocation()
        }
    }

    /**
     * Request location permission and picks user current location
     */
    private fun getCurrentLocation() {
        // Dexter asks for coarse and fine location together. Only when both are granted is the
        // device location fetched, with the progress dialog shown until LocationRequest reports
        // completion.
        Dexter.withContext(requireContext())
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        progressDialog.showDialogue()
                        // Each failure callback only shows a toast; the map and pickedLatLng keep
                        // their earlier state.
                        LocationRequest.getCurrentLocation(requireContext(), object : LocationRequest.FetchLocationListener {
                            override fun onLocationNotAvailable() {
                                ToastUtility.errorToast(requireContext(), R.string.current_location_not_available)
                            }

                            override fun onLocationRequestComplete() {
                                progressDialog.hideDialogue()
                            }

                            override fun onLocationPermissionError() {
                                ToastUtility.errorToast(requireContext(), R.string.access_location_permission_required)
                            }

                            override fun onLocationProviderNotEnable() {
                                ToastUtility.errorToast(requireContext(), R.string.location_services_are_not_enabled)
                            }

                            override fun onLocationAvailable(latLng: LatLng) {
                                pickLocation(latLng)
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
                    // Goes straight on to the system prompt without showing an explanation first.
                    permissionToken.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Puts the only marker at latLng and moves the camera to it
     */
    private fun pickLocation(latLng: LatLng) {
        // Stored before the map is touched, so a pick made while googleMap is still null can still
        // be sent.
        pickedLatLng = latLng
        // clear removes every marker and shape, so exactly one marker remains after each pick.
        googleMap?.clear()
        val imageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_map_marker)
        // Decoded and scaled to a fixed 96 by 96 pixels on every pick, without filtering, so the
        // marker's pixel size does not follow screen density.
        val scaleMarker = Bitmap.createScaledBitmap(imageBitmap, 96, 96, false)
        googleMap?.addMarker(
            MarkerOptions()
                .position(latLng)
                .title(LocationFormat.getLatLng(latLng))
                .icon(BitmapDescriptorFactory.fromBitmap(scaleMarker))
        )
        // moveCamera jumps without animation, centering the pick at zoom 18.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
    }

    /**
     * Sends the Geocoder's address of the picked point to listener and dismisses dialog
     */
    @Suppress("DEPRECATION")
    private fun sendLocation() {
        val latLng = pickedLatLng
        // Pressing next before any pick shows a toast and keeps the dialog open.
        if (latLng == null) {
            ToastUtility.errorToast(requireContext(), R.string.pick_place_location)
            return
        }
        // At most one result is requested; a null list, an empty list or any thrown exception all
        // end as a null address.
        val address: Address? = try {
            Geocoder(requireContext(), Locale.getDefault())
                .getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
        } catch (exception: Exception) {
            Timber.d("Error -> %s", exception.message)
            null
        }
        // Without an address nothing is sent and the dialog stays open, so the user can pick
        // another point.
        if (address == null) {
            ToastUtility.errorToast(requireContext(), R.string.address_not_available)
            return
        }
        // With a null listener the address is dropped, but the dialog still closes.
        locationResultListener?.onLocationReceived(address, latLng)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog.hideDialogue()
        _binding = null
    }

    /**
     * Receives the geocoded address together with the exact point the user picked.
     */
    interface LocationResultListener {
        fun onLocationReceived(address: Address, latLng: LatLng)
    }

    companion object {
        const val TAG = "LocationPickerDialog"
    }
}
