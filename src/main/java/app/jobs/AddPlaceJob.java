/*
 * Uploads a locally stored place to the backend and links the server's answer back to the local
 * row. onRun loads the place by its local id and builds one of two request bodies: an online-shop
 * body, or a location body with street, country and category. It sends the body and, on success,
 * saves the returned backend record under the same local id and then refreshes the place. For a
 * location, street and country come from the stored address, where a spelled-out country name is
 * converted to a lowercase two-letter code and written back. Without a stored address they come
 * from reverse geocoding. A non-successful response throws.
 */
package app.jobs;

import android.location.Geocoder;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.restmanager.R;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AddPlaceJob extends AbstractQueueJob {
    public static final String TAG = AddPlaceJob.class.getSimpleName();

    public final AddPlaceBody.Type type;
    public final long placeId;

    public AddPlaceJob(long placeId, AddPlaceBody.Type type) {
        super("queue1", 2);
        this.placeId = placeId;
        this.type = type;
    }

    @Override
    public void onRun() throws Throwable {
        // The place is loaded by local id; if the row is gone, place is null and the first getter
        // below throws.
        Place place = WineDatabaseHelper.getPlaceDao().load(placeId);
        boolean isOnlineStore;
        AddPlaceBody body;

        switch (type) {
            case onlineshop:
                isOnlineStore = true;
                body = AddPlaceBody.newOnlineShop(place.getLat(), place.getLng(),
                        place.getCategory(), place.getWebsite(), place.getName());
                break;
            default:
                isOnlineStore = false;
                String address = null;
                // The preference value, or "us" when unset, is kept only when the place has no
                // stored address. With an address, the address's country replaces it even when
                // that country is null.
                String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
                if (place.getAddress() != null) {
                    address = place.getAddress().street;
                    country = place.getAddress().country;
                    // A value longer than two characters is treated as a display name rather than
                    // an ISO code.
                    if (country != null && country.length() > 2) {
                        //looks like country is spelled out, fix that.
                        HashMap<String, String> countryChars = new HashMap<>();
                        // Maps each ISO country's display name, in the language of
                        // MainApplication.defaultLocale2, to its code. Only names in that language
                        // match; with English, "Germany" maps to "DE", which becomes "de" below.
                        for (final String iso2 : Locale.getISOCountries()) {
                            Locale locale = new Locale(MainApplication.defaultLocale2.getLanguage(), iso2);
                            countryChars.put(locale.getDisplayCountry(), iso2);
                        }

                        // A name missing from the map yields null here, so the body is then sent
                        // without a country.
                        country = countryChars.get(country);

                        if (country != null) {
                            country = country.toLowerCase(Locale.ENGLISH);
                            // The address object is changed and set back so the two-letter code is
                            // stored. Later runs then see a code of length two and skip this
                            // conversion.
                            Address addrCopy = place.getAddress();
                            addrCopy.country = country;
                            place.setAddress(addrCopy);
                        }

                        // The update runs whenever a conversion was attempted, whether or not the
                        // name matched.
                        WineDatabaseHelper.getPlaceDao().update(place);
                    }
                } else if (Geocoder.isPresent()) {
                    // fall back. Use reverse geocoding to find address information.
                    Geocoder geocoder = new Geocoder(CoreApplication.instance);
                    // Only one result is requested. Its country code replaces the preference
                    // value, and its first address line is used when it has any lines; an index of
                    // -1 means none. With no result, address stays null and country keeps the
                    // preference value.
                    List<android.location.Address> nearbyAddresses = geocoder.getFromLocation(place.getLat(), place.getLng(), 1);
                    if (nearbyAddresses != null && !nearbyAddresses.isEmpty()) {
                        android.location.Address location = nearbyAddresses.get(0);
                        country = location.getCountryCode();
                        if (location.getMaxAddressLineIndex() != -1) {
                            address = location.getAddressLine(0);
                        }
                    }
                }

                String category = place.getCategory();
                ArrayList<String> categoryConstantsList = new ArrayList<>();
                // Private entries come before public ones in both the constants list and the label
                // list, so an index into the label list points at the matching constant.
                categoryConstantsList.addAll(Arrays.asList(getResources().getStringArray(R.array.category_private_list_constants)));
                categoryConstantsList.addAll(Arrays.asList(getResources().getStringArray(R.array.category_public_list_constants)));

                ArrayList<String> categoryList = new ArrayList<>();
                categoryList.addAll(Arrays.asList(getResources().getStringArray(R.array.category_private_list)));
                categoryList.addAll(Arrays.asList(getResources().getStringArray(R.array.category_public_list)));

                // binarySearch needs categoryList in ascending natural order. A negative result
                // means the label was not found, and the stored category is then sent unchanged.
                int categoryIndex = Collections.binarySearch(categoryList, place.getCategory());

                if (categoryIndex >= 0) {
                    category = categoryConstantsList.get(categoryIndex);
                }

                body = AddPlaceBody.newLocation(place.getLat(), place.getLng(),
                        category, address, country, place.getWebsite(), place.getName());
                // When the place has an external id, it is sent with a fixed reference type.
                if (place.getFoursquare() != null) {
                    body.external_reference_type = "foursquare";
                    body.external_reference_id = place.getFoursquare();
                }
        }


        retrofit2.Response result = getRestApi().addPlace(CoreApplication.getCurrentUserId(), body).execute();
        if (result.isSuccessful()) {
            PlaceBackend backend = (PlaceBackend) result.body();
            // Setting the local id lets savePlaceBackend attach the server record to this local
            // place; isOnlineStore tells it which kind was created.
            backend.setLocal_id(placeId);
            CheckoutUtils.savePlaceBackend(backend, isOnlineStore);

            // Reloads the place from the database after the backend record has been saved.
            place.refresh();
        } else {
            // Throwing ends the run as a failure instead of returning normally.
            throw new Exception("Adding place failed with status " + result.code());
        }
    }
}
