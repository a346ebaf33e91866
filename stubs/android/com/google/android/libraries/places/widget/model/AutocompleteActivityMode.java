// Stand-in for the Google Places SDK
// (com.google.android.libraries.places.widget.model.AutocompleteActivityMode), written for this
// app's host (Robolectric), with only the members the app calls.
package com.google.android.libraries.places.widget.model;

/** How the autocomplete screen is shown. */
public enum AutocompleteActivityMode {
    OVERLAY,
    FULLSCREEN
}
