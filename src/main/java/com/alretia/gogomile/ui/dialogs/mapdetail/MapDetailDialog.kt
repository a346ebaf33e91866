/*
 * Shows a read-only hybrid map of saved polygons that arrive as a JSON string. On view creation
 * the JSON is parsed into the view model's id-to-ring map. Once the map is ready and loaded, each
 * vertex gets a marker and each non-empty ring is filled and labelled with its area. The camera is
 * then fitted to all vertices. Drawing reads only the view model, and parsing runs before the
 * asynchronous map callback, so the rings are already there when drawing starts.
 */
package com.alretia.gogomile.ui.dialogs.mapdetail

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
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
import com.alretia.gogomile.databinding.DialogMapDetailBinding
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.utils.colors.MapColors
import com.alretia.gogomile.utils.format.AreaFormat
import com.alretia.gogomile.utils.format.LocationFormat
import com.alretia.gogomile.utils.location.SphericalUtil
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class MapDetailDialog() : Hilt_MapDetailDialog() {

    // Kept in the arguments, so the system can re-create the dialog (rotation, process restore)
    constructor(mapJson: String) : this() {
        arguments = bundleOf("mapJson" to mapJson)
    }
    /**
     * Read on each access; it throws if the dialog was made with the no-argument constructor and
     * no arguments were set.
     */
    private val mapJson: String get() = requireArguments().getString("mapJson")!!

    companion object {
        const val TAG = "MapDetailDialog"
    }

    private var _binding: DialogMapDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which clears it, so access outside that
     * window throws.
     */
    private val binding: DialogMapDetailBinding
        get() = _binding!!

    private var googleMap: GoogleMap? = null
    private val viewModel: MapDetailViewModel by viewModels()

    private var progressDialog: ProgressDialog? = null

    override fun getTheme(): Int = R.style.DialogFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMapDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        convertJsonToMap()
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

    private fun convertJsonToMap() {
        try {
            val type =
                object : TypeToken<HashMap<Int, List<LatLng>>>() {}.type
            // Expects a JSON object whose keys read as integers and whose values are arrays of
            // objects with latitude and longitude fields, e.g.
            // {"0":[{"latitude":1.0,"longitude":2.0}]}.
            val polygonPoints: HashMap<Int, List<LatLng>> = Gson().fromJson(mapJson, type)
            // Copies entry by entry; on re-creation the same keys are overwritten, so repeated
            // parsing never duplicates rings.
            polygonPoints.entries.forEach {
                viewModel.polygonPoints[it.key] = it.value
            }
        } catch (exception: Exception) {
            // Malformed JSON is only logged, and the view model is left unchanged, so nothing new
            // is drawn and the camera stays put.
            Timber.d("Error -> %s", exception.message)
        }
    }

    /**
     * Draw markers on google map for all polygon points
     */
    private fun drawMarkersOnMap() {
        viewModel.polygonPoints.values.forEach {
            it.forEach { latLng ->
                val markerImage = BitmapFactory.decodeResource(
                    resources,
                    R.drawable.ic_map_marker
                )
                // The drawable is decoded and scaled again for every vertex, to a fixed 96 by 96
                // pixel square.
                val scaleMarker = Bitmap.createScaledBitmap(
                    markerImage,
                    96,
                    96,
                    false
                )

                // The info title shows the vertex's formatted coordinates; dragging is off because
                // the view is read-only.
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .title(LocationFormat.getLatLng(latLng))
                        .icon(BitmapDescriptorFactory.fromBitmap(scaleMarker))
                        .draggable(false)
                )
            }
        }
    }

    /**
     * Draw all polygon of the map on google map
     */
    private fun drawPolygonOnMap() {
        // Empty rings are skipped, so they get neither a fill nor an area label.
        viewModel.polygonPoints.forEach { entry ->
            if (entry.value.isNotEmpty()) {
                val polygonOption = PolygonOptions().apply {
                    this.fillColor(MapColors.TRANSPARENT_GREEN)
                    this.addAll(entry.value)
                }
                googleMap?.addPolygon(polygonOption)

                // The label sits at the center of the ring's bounding box, not at its centroid, so
                // for an L-shaped ring it can fall outside the fill.
                val centralLatLng = LatLngBounds.Builder().apply {
                    entry.value.forEach {
                        this.include(it)
                    }
                }.build().center

                val polygonArea = SphericalUtil.computeArea(entry.value)
                // The area from SphericalUtil is formatted and drawn as a text-bubble marker made
                // by IconGenerator.
                val bitmap = IconGenerator(requireContext()).makeIcon(AreaFormat.getArea(polygonArea))
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(centralLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                )
            }
        }
    }

    /**
     * Move camera on google map to see all markers in picture
     */
    private fun zoomMapToLatLngs() {
        // LatLngBounds can't be built without a point, so a map of empty rings leaves the camera.
        if (viewModel.polygonPoints.values.any { it.isNotEmpty() }) {
            // Every vertex of every ring goes into one bounds, and the camera moves to it with 64
            // pixels of padding.
            LatLngBounds.builder().apply {
                viewModel.polygonPoints.values.forEach {
                    it.forEach { latLng ->
                        this.include(latLng)
                    }
                }
            }.build().let { latLngBounds ->
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 64))
            }
        }
    }

    /**
     * Initialize google map fragment
     */
    private fun initGoogleMapFragment() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        mapFragment.getMapAsync {
            googleMap = it
            googleMap?.mapType = GoogleMap.MAP_TYPE_HYBRID

            // Drawing waits until the map has loaded, because fitting the camera to bounds with
            // padding needs a laid-out map.
            googleMap?.setOnMapLoadedCallback {
                drawMarkersOnMap()
                drawPolygonOnMap()
                zoomMapToLatLngs()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the progress dialog so it does not outlive this view.
        progressDialog?.hideDialogue()
        // Drops the binding so the destroyed view is not retained.
        _binding = null
    }
}
