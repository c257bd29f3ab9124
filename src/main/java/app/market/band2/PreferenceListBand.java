/*
 * Builds a band that lists the current user's wine preferences in swipeable groups. loadData
 * fetches the preference profile from the API on the calling thread and saves it locally. It then
 * shuffles the interested preferences, keeps only style and grape entries, resolves their names
 * from the local database and packs them into groups of three. The resulting PreferenceListData
 * goes to the callback. onBindViewHolder later puts that data into a PreferenceGroupAdapter on the
 * holder's horizontal list.
 */
package app.market.band2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.api.ApiClient;
import app.sections.BandContext;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.database.WineDatabaseHelper;
import app.market.adapters.PreferenceGroupAdapter;
import app.market.band.BandAdapter;
import app.vintage.WinePreferenceSaver;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreferenceListBand extends BandAdapter {
    /**
     * Used to build the group adapter and to resolve the header colour.
     */
    public final FragmentActivity activity;

    public PreferenceListBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override public MarketBandType getBandType() {
        return MarketBandType.PREFERENCE_LIST;
    }

    @Override public synchronized void loadData(final BandCallback callback) throws IOException {
        Response<WinePreferenceProfileBackend> response = null;
        try {
            // execute() blocks the calling thread until the response arrives.
            response = ApiClient.getInstance().getApi().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        } catch (IOException ignored) {}
        if (response != null && response.isSuccessful()) {
            WinePreferenceProfileBackend winePreferenceProfile = response.body();
            // The profile is saved as soon as the request succeeds, even if no band is produced
            // afterwards.
            WinePreferenceSaver.savePreferenceProfile(CoreApplication.getCurrentUserId(), winePreferenceProfile);
            List<UserWinePreferenceBackend> interested = winePreferenceProfile.interested;
            if (interested != null && !interested.isEmpty()) {
                // The shuffle reorders the profile's own list, so each load yields a different
                // order and grouping.
                Collections.shuffle(winePreferenceProfile.interested);
                PreferenceListData data = new PreferenceListData();
                data.groups = new ArrayList<>();
                data.objectNames = new HashMap<>();
                // i walks the interested list. groups counts only the preferences kept so far, and
                // that count decides when a new group starts.
                int i = 0, groups = 0;
                while (i < winePreferenceProfile.interested.size()) {
                    UserWinePreferenceBasicBackend user_wine_preference = winePreferenceProfile.interested.get(i);
                    // If the local style or grape row is missing, the name stays empty and the
                    // preference is still listed.
                    String name = "";
                    if (ObjectTypeId.STYLE.equals(user_wine_preference.objectTypeId)) {
                        WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(user_wine_preference.objectId);
                        if (wineStyle != null) {
                            name = wineStyle.getName();
                        }
                    } else if (ObjectTypeId.GRAPE.equals(user_wine_preference.objectTypeId)) {
                        Grape grape = WineDatabaseHelper.getGrapeDao().load(user_wine_preference.objectId);
                        if (grape != null) {
                            name = grape.getName();
                        }
                    } else {
                        // Regions and any other object types are not listed
                        i++;
                        continue;
                    }
                    data.objectNames.put(user_wine_preference.objectId, name);
                    // A new inner list starts at every third kept preference. For example, 7 kept
                    // entries give groups of 3, 3 and 1.
                    if (groups % 3 == 0) {
                        data.groups.add(new ArrayList<UserWinePreferenceBackend>());
                    }
                    data.groups.get(data.groups.size() - 1).add((UserWinePreferenceBackend) user_wine_preference);
                    groups++;
                    i++;
                }
                // If every interested entry was a region or another skipped type, there are no
                // groups and onError is called.
                if (!data.groups.isEmpty()) {
                    callback.onSuccess(data);
                    return;
                }
            }
        }
        callback.onError();
    }

    @SuppressWarnings({"unchecked", "unused"}) @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        PreferenceListHolder preferenceListHolder = (PreferenceListHolder) viewHolder;
        // The cast relies on the item at this position being the PreferenceListData that loadData
        // delivered.
        PreferenceListData preferenceListData = (PreferenceListData) getItem(position);
        // A new group adapter is created on every bind, so a recycled holder shows only the
        // current item.
        PreferenceGroupAdapter preferenceGroupAdapter = new PreferenceGroupAdapter(activity, preferenceListData, "Preference list");
        preferenceListHolder.recyclerView.setAdapter(preferenceGroupAdapter);
        trackBandShown(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new PreferenceListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.preference_list_binder, viewGroup, false));
    }

    /**
     * groups holds lists of at most three preferences. objectNames maps each kept object id to its
     * display name, or to an empty string when no local row was found.
     */
    public class PreferenceListData {
        public List<List<UserWinePreferenceBackend>> groups;
        public Map<Long, String> objectNames;
    }

    @Override public String getName() {
        return "Preference list";
    }

    /**
     * Inner class, because it reads the outer band's activity to resolve the header colour.
     */
    public class PreferenceListHolder extends RecyclerView.ViewHolder {

        public final TextView header;
        public final RecyclerView recyclerView;

        public PreferenceListHolder(View itemView) {
            super(itemView);

            header = (TextView) itemView.findViewById(R.id.header);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

            // The snap helper is attached once, when the holder is created, rather than on every
            // rebind.
            new LinearSnapHelper().attachToRecyclerView(recyclerView);

            // The header text and colour are the same for every item, so they are set once here.
            header.setText(R.string.find_your_new_favorite_wine);
            int color = ContextCompat.getColor(activity, R.color.white);
            header.setTextColor(color);
        }
    }
}
