// Stand-in for the Google Places SDK (com.google.android.libraries.places.widget.Autocomplete),
// written for this app's host (Robolectric), with only the members the app calls, plus
// resultIntent, with which a test plays the user's pick.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * The autocomplete screen is not here: the Intent from {@link IntentBuilder#build(Context)} opens
 * nothing and is answered by whoever plays the user, with {@link #resultIntent(Place)} as the
 * result data.
 */
public final class Autocomplete {

    /** Action of the Intent that asks for the autocomplete screen. */
    public static final String ACTION_AUTOCOMPLETE =
            "com.google.android.libraries.places.widget.AUTOCOMPLETE";

    /** Extra of the request: the mode's name. */
    public static final String EXTRA_MODE = "places.mode";

    /** Extra of the request: the asked field names, as a String array. */
    public static final String EXTRA_FIELDS = "places.fields";

    private static final String EXTRA_PLACE = "places.place";
    private static final String EXTRA_ID = "places.place.id";
    private static final String EXTRA_NAME = "places.place.name";
    private static final String EXTRA_ADDRESS = "places.place.address";
    private static final String EXTRA_LAT = "places.place.lat";
    private static final String EXTRA_LNG = "places.place.lng";

    private Autocomplete() {
    }

    /**
     * The place carried by a result Intent.
     *
     * @throws IllegalArgumentException when the Intent carries no place (cancelled or failed)
     */
    public static Place getPlaceFromIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA_PLACE, false)) {
            throw new IllegalArgumentException("Intent does not carry a place");
        }
        LatLng latLng = null;
        if (intent.hasExtra(EXTRA_LAT) && intent.hasExtra(EXTRA_LNG)) {
            latLng = new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0.0),
                    intent.getDoubleExtra(EXTRA_LNG, 0.0));
        }
        // The fields named in the request are not applied here: the place holds whatever
        // resultIntent stored, while the SDK fills in only the fields that were asked for.
        return new Place(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_NAME),
                intent.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    /**
     * For the one who plays the user: the result data of the autocomplete screen when the user
     * picks place (send it back with Activity.RESULT_OK).
     */
    public static Intent resultIntent(Place place) {
        if (place == null) {
            throw new NullPointerException("place");
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PLACE, true);
        intent.putExtra(EXTRA_ID, place.getId());
        intent.putExtra(EXTRA_NAME, place.getName());
        intent.putExtra(EXTRA_ADDRESS, place.getAddress());
        LatLng latLng = place.getLatLng();
        if (latLng != null) {
            intent.putExtra(EXTRA_LAT, latLng.latitude);
            intent.putExtra(EXTRA_LNG, latLng.longitude);
        }
        return intent;
    }

    /** Makes the Intent that asks for the autocomplete screen. */
    public static final class IntentBuilder {

        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            if (mode == null || fields == null) {
                throw new NullPointerException(mode == null ? "mode" : "fields");
            }
            this.mode = mode;
            this.fields = List.copyOf(fields);
        }

        public Intent build(Context context) {
            String[] names = new String[fields.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = fields.get(i).name();
            }
            // The SDK's Intent starts the SDK's own autocomplete Activity; this one carries only
            // an action and the app's package, so it reaches no screen unless the app itself
            // answers that action.
            Intent intent = new Intent(ACTION_AUTOCOMPLETE);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_MODE, mode.name());
            intent.putExtra(EXTRA_FIELDS, names);
            return intent;
        }
    }
}
