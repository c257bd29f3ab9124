/*
 * Starts loading the market editorial for the user's country from a Firebase Realtime Database
 * path. It reports null at once when no reference is available, and otherwise hands selection to
 * EditorialSelector.
 */
package app.market.actions;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import com.soltator.CoreApplication;

import app.vintage.RemoteConfigManager;

public class EditorialManager {

    public static EditorialManager instance;
    
    public void loadEditorials(EditorialManager.EditorialListener listener) {
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        final com.google.firebase.database.DatabaseReference remoteReference = RemoteConfigManager.getInstance().getReference("market_editorial/versions/4/" + country);
        if (remoteReference == null) {
            listener.onEditorialLoaded(null);
        } else {
            // A single-value event fires once. The null id tells the selector to choose by country
            // and state rather than by a specific editorial.
            remoteReference.addListenerForSingleValueEvent(new EditorialSelector(this, null, country, listener));
        }
    }
    
    public interface EditorialListener {
        void onEditorialLoaded(MarketEditorial editorial);
    }
}
