/*
 * Reads the user's country from the wine-list preferences and loads the list of merchant ids
 * stored under market_stats/<country>/offers_merchants in the remote database. The list is read
 * once and passed to the listener.
 */
package app.vintage;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.soltator.CoreApplication;

import java.util.ArrayList;
import java.util.List;

public class MerchantOffersLoader {

    public static final String TAG = "a4";

    public interface OnMerchantsLoadedListener {
        void onLoaded(List<Long> merchants);
    }

    public static void loadMerchantOffers(final OnMerchantsLoadedListener listener) {
        final String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        // Without a stored country, or if no reference comes back, the listener is never called,
        // so callers must not wait on it.
        if (country != null) {
            DatabaseReference reference = RemoteConfigManager.getInstance().getReference("market_stats/" + country + "/offers_merchants");
            if (reference != null) {
                // A single-value listener fires once and then detaches, so later changes to the
                // data are not delivered.
                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read reports null rather than an empty list, so listeners
                        // must handle both.
                        listener.onLoaded(null);
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<Long> merchants;
                        merchants = RemoteConfigManager.getInstance().getValue(dataSnapshot, new GenericTypeIndicator<ArrayList<Long>>() {
                        });
                        listener.onLoaded(merchants);
                    }
                });
            }
        }
    }
}
