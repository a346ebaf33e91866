// Stand-in for Google Play services Maps
// (com.google.android.gms.maps.model.BitmapDescriptorFactory), written for this app's host
// (Robolectric), with only the members the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image");
        }
        // No map needs to be set up first, unlike the real factory, which throws before the maps
        // SDK is initialised.
        return new BitmapDescriptor(image);
    }
}
