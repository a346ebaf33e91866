// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.model.Place),
// written for this app's host (Robolectric), with only the members the app calls, plus a public
// constructor so a test can make the place a user picks.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place picked in the autocomplete screen. Any value may be null. */
public final class Place {

    /** The place fields the app asks for. */
    public enum Field {
        /**
         * Only four fields exist here, where the real enum has many more, such as types and
         * rating.
         */
        ID,
        NAME,
        ADDRESS,
        LAT_LNG
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String id, String name, String address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    @Override
    public String toString() {
        return "Place{id=" + id + ", name=" + name + ", address=" + address + ", latLng=" + latLng
                + "}";
    }
}
