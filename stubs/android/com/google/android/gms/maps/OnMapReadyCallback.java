// Stand-in for Google Play services Maps (com.google.android.gms.maps.OnMapReadyCallback), written
// for this app's host (Robolectric), with only the members the app calls.
package com.google.android.gms.maps;

/** Answer of SupportMapFragment.getMapAsync. */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
