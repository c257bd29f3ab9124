/*
 * Turns a one-time Firebase snapshot of market editorials into a single editorial for a listener.
 * It keeps only "article" entries, then picks one: by id when an id was given, otherwise by the
 * current state for "us" or the first entry for other countries. It prefetches the chosen
 * editorial's low-res image with Picasso before reporting it. Each branch ends by calling the
 * listener, with null when nothing matches or the read is cancelled.
 */
package app.market.actions;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.soltator.restmanager.jsonModels.MarketEditorial;

import app.api.ApiClient;
import app.vintage.RemoteConfigManager;

import java.util.List;

public class EditorialSelector implements ValueEventListener {

    /**
     * Null means pick automatically instead of looking for a specific id.
     */
    public final Long                         editorialId;
    public final String                       country;
    public final EditorialManager.EditorialListener listener;

    public EditorialSelector(EditorialManager editorialManager, Long editorialId, String country, EditorialManager.EditorialListener listener) {
        this.editorialId = editorialId;
        this.country = country;
        this.listener = listener;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        listener.onEditorialLoaded(null);
    }

    @Override
    public void onDataChange(final DataSnapshot dataSnapshot) {
        GenericTypeIndicator<List<MarketEditorial>> genericList = new GenericTypeIndicator<List<MarketEditorial>>() {};

        List<MarketEditorial> editorials = RemoteConfigManager.getInstance().getValue(dataSnapshot, genericList);
        if (editorials != null && !editorials.isEmpty()) {

            // keep only the article type
            for (int i = 0; i < editorials.size(); i++) {
                // The list is filtered in place. After a removal, i is stepped back so the element
                // that shifted into slot i is checked too. For [video, article], index 0 is
                // removed, i becomes -1, and the next pass checks article at index 0.
                MarketEditorial e = editorials.get(i);
                if (e == null || !"article".equals(e.type)) {
                    editorials.remove(i);
                    i--;
                }
            }

            if (!editorials.isEmpty()) {
                // get selected editorial
                MarketEditorial editorial = null;
                if (editorialId == null) {
                    // The country match ignores case. If no article lists the current state,
                    // editorial stays null and the listener receives null.
                    if ("us".equalsIgnoreCase(country)) {
                        String state = ApiClient.getInstance().getStateCode();
                        for (int i = 0; i < editorials.size(); i++) {
                            MarketEditorial check = editorials.get(i);
                            // Articles with a null states list are never picked automatically for
                            // the US.
                            if (check.states != null && check.states.contains(state)) {
                                editorial = check;
                                break;
                            }
                        }
                    } else {
                        // get first one
                        editorial = editorials.get(0);
                    }
                } else {
                    // An explicit id is matched with Long.equals, whatever the country.
                    for (int i = 0; i < editorials.size(); i++) {
                        MarketEditorial check = editorials.get(i);
                        if (editorialId.equals(check.id)) {
                            editorial = check;
                            break;
                        }
                    }
                }

                if (editorial != null) {
                    // skip the editorial if it isn't shown in the selected state
                    if ("us".equalsIgnoreCase(country)) {
                        // Re-checks the state for id-picked articles as well. A null states list
                        // counts as shown in every state.
                        String state = ApiClient.getStateCode();
                        if (editorial.states != null && !editorial.states.contains(state)) {
                            listener.onEditorialLoaded(null);
                            return;
                        }
                    }

                    final MarketEditorial finalEditorial = editorial;
                    // Both outcomes report the same editorial, so a failed image load only means
                    // the image is not cached yet; it never hides the editorial.
                    Picasso.get().load(editorial.image.low_res).fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            listener.onEditorialLoaded(finalEditorial);
                        }

                        @Override
                        public void onError(Exception e) {
                            listener.onEditorialLoaded(finalEditorial);
                        }
                    });
                    return;
                }
            }
        }

        // Reached when the snapshot is empty, no article survives the filter, or no article is
        // selected.
        listener.onEditorialLoaded(null);
    }
}
