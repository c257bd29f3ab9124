/*
 * Shows a single yes/unsure/no question about one inferred wine preference of the current user.
 * loadData fetches the preference profile on the calling thread and saves it locally. It shuffles
 * the interested entries and picks the first inferred entry that came from scans or lookups and is
 * a style, grape or region. It wraps that entry, its positive and negative signal names and its
 * local name into a SuggestionData for the callback. Binding fills in the question text, restores
 * the flipper page stored in the data, and wires the three answer buttons to listeners that share
 * that data and holder.
 */
package app.market.band2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalType;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.api.ApiClient;
import app.sections.BandContext;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.database.WineDatabaseHelper;
import app.market.band.BandAdapter;
import app.vintage.WinePreferenceSaver;
import retrofit2.Response;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceSuggestionsBand extends BandAdapter {
    public final FragmentActivity activity;

    public PreferenceSuggestionsBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override public MarketBandType getBandType() {
        return MarketBandType.PREFERENCE_SUGGESTIONS;
    }

    @Override public synchronized void loadData(final BandCallback callback) throws IOException {
        Response<WinePreferenceProfileBackend> response = null;
        try {
            // execute() blocks the calling thread until the response arrives.
            response = ApiClient.getInstance().getApi().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        } catch (IOException ignored) {}
        if (response != null && response.isSuccessful()) {
            WinePreferenceProfileBackend winePreferenceProfile = response.body();
            WinePreferenceSaver.savePreferenceProfile(CoreApplication.getCurrentUserId(), winePreferenceProfile);
            List<UserWinePreferenceBackend> interested = winePreferenceProfile.interested;
            if (interested != null && !interested.isEmpty()) {
                // The list is shuffled before the first match is taken, so the chosen suggestion
                // varies between loads.
                Collections.shuffle(winePreferenceProfile.interested);
                for (UserWinePreferenceBackend user_wine_preference : winePreferenceProfile.interested) {
                    // Only inferred preferences are considered, and only those whose source is
                    // SCANS or LOOKUPS. For example, an inferred entry from scans passes, and one
                    // from any other source hits continue. Entries that are not inferred skip this
                    // block and the loop moves on.
                    if (TypeOf.INFERRED.equals(user_wine_preference.typeOf)) {
                        if (!Source.SCANS.equals(user_wine_preference.source)) {
                            if (!Source.LOOKUPS.equals(user_wine_preference.source)) {
                                continue;
                            }
                        }
                        // Each object type has its own pair of signals: style uses the
                        // regional-style pair, grape the grape-type pair and region the
                        // wine-region pair.
                        SignalType.Name positiveSignalName, negativeSignalName;
                        // Stays empty when the local style, grape or region row is missing.
                        String objectName = "";
                        if (ObjectTypeId.STYLE.equals(user_wine_preference.objectTypeId)) {
                            positiveSignalName = SignalType.Name.UWP_REGIONAL_STYLE_POS;
                            negativeSignalName = SignalType.Name.UWP_REGIONAL_STYLE_NEG;
                            WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(user_wine_preference.objectId);
                            if (wineStyle != null) {
                                objectName = wineStyle.getName();
                            }
                        } else if (ObjectTypeId.GRAPE.equals(user_wine_preference.objectTypeId)) {
                            positiveSignalName = SignalType.Name.UWP_GRAPE_TYPE_POS;
                            negativeSignalName = SignalType.Name.UWP_GRAPE_TYPE_NEG;
                            Grape grape = WineDatabaseHelper.getGrapeDao().load(user_wine_preference.objectId);
                            if (grape != null) {
                                objectName = grape.getName();
                            }
                        } else if (ObjectTypeId.REGION.equals(user_wine_preference.objectTypeId)) {
                            positiveSignalName = SignalType.Name.UWP_WINE_REGION_POS;
                            negativeSignalName = SignalType.Name.UWP_WINE_REGION_NEG;
                            Region region = WineDatabaseHelper.getRegionDao().load(user_wine_preference.objectId);
                            if (region != null) {
                                objectName = region.getName();
                            }
                        } else {
                            // Other object types get no signal pair and are skipped.
                            continue;
                        }
                        SuggestionData data = new SuggestionData();
                        data.backend = user_wine_preference;
                        data.positiveSignal = positiveSignalName;
                        data.negativeSignal = negativeSignalName;
                        data.objectNames = new HashMap<>();
                        data.objectNames.put(user_wine_preference.objectId, objectName);
                        // The method returns after the first qualifying entry, so the band always
                        // carries exactly one suggestion.
                        callback.onSuccess(data);
                        return;
                    }
                }
            }
        }
        // Reached when the request fails, the interested list is null or empty, or no entry
        // qualifies.
        callback.onError();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final SuggestionsHolder holder = (SuggestionsHolder) viewHolder;
        final SuggestionData data = (SuggestionData) getItem(position);

        // When a stored first name exists, the question is addressed to the user by name. When it
        // is null or empty, the generic wording is used.
        String firstName = CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", null);
        if (!TextUtils.isEmpty(firstName)) {
            String objectName = "";
            // The containsKey check keeps the empty default if the id is absent from the map.
            if (data.objectNames.containsKey(data.backend.objectId)) {
                objectName = data.objectNames.get(data.backend.objectId);
            }
            // The first name is trimmed so that surrounding spaces do not end up in the sentence.
            holder.heading.setText(activity.getString(R.string.x_do_you_like_y, firstName.trim(), objectName));
        } else {
            String objectName = "";
            if (data.objectNames.containsKey(data.backend.objectId)) {
                objectName = data.objectNames.get(data.backend.objectId);
            }
            holder.heading.setText(activity.getString(R.string.do_you_like_x, objectName));
        }

        // The flipper page comes from the item, so a page stored in data.displayedChild is shown
        // again whenever the item is rebound.
        holder.flipper.setDisplayedChild(data.displayedChild);

        // New listeners are created on each bind with the current data and holder, replacing those
        // left by an earlier item on a recycled holder.
        holder.negativeButton.setOnClickListener(new NegativePreferenceClickListener(this, data, holder));
        holder.neutralButton.setOnClickListener(new UnsurePreferenceClickListener(this, data, holder));
        holder.positiveButton.setOnClickListener(new PositivePreferenceClickListener(this, data, holder));

        trackBandShown(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        final SuggestionsHolder toReturn = new SuggestionsHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preference_suggestions_binder, viewGroup, false));

        // This listener depends only on the band and not on the item, so it is wired once when the
        // holder is created.
        toReturn.goToProfileButton.setOnClickListener(new TasteProfileClickListener(this));

        return toReturn;
    }

    /**
     * A single suggestion: the chosen preference, the signals for a positive or negative answer,
     * the current flipper page and a map from the object id to its display name.
     */
    public class SuggestionData {
        public UserWinePreferenceBackend backend;
        public SignalType.Name positiveSignal, negativeSignal;
        /**
         * Starts on the flipper's first child.
         */
        public int displayedChild = 0;
        public Map<Long, String> objectNames;
    }

    @Override public String getName() {
        return "Preference suggestions";
    }

    public class SuggestionsHolder extends RecyclerView.ViewHolder {

        public final ViewFlipper flipper;
        public final TextView heading;

        public final View negativeButton;
        public final View neutralButton;
        public final View positiveButton;
        public final View goToProfileButton;

        /**
         * The views are looked up once here so that binding does not search the layout again.
         */
        public SuggestionsHolder(View itemView) {
            super(itemView);
            flipper = itemView.findViewById(R.id.view_flipper);
            heading = itemView.findViewById(R.id.heading);

            negativeButton = itemView.findViewById(R.id.negative);
            neutralButton = itemView.findViewById(R.id.neutral);
            positiveButton = itemView.findViewById(R.id.positive);
            goToProfileButton = itemView.findViewById(R.id.go_to_your_taste_profile);
        }
    }

}
