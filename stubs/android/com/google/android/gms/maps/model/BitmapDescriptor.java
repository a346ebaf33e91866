// Stand-in for Google Play services Maps (com.google.android.gms.maps.model.BitmapDescriptor),
// written for this app's host (Robolectric), with only the members the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker icon; made by {@link BitmapDescriptorFactory}. It keeps the bitmap it was made from. */
public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
