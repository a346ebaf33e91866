// Stand-in for the Google Places SDK (com.google.android.libraries.places.api.Places), written for
// this app's host (Robolectric), with only the members the app calls.
package com.google.android.libraries.places.api;

import android.content.Context;

/** Remembers, for the process, that the SDK was initialised. Nothing is fetched. */
public final class Places {

    private static volatile boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
