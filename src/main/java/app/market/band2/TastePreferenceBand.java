/*
 * Base class for bands showing wines of a style, grape or region the user is interested in. `load`
 * fetches and stores the user's wine preference profile, then picks a random interested preference
 * of this band's type. For grapes it also fetches the grape details. It then asks the subclass for
 * the name and runs an explore query filtered on the chosen id. Success needs at least two
 * vintages and hands a `PerfectBottleAdapter` to the callback; every other outcome ends in
 * `onError`. The band's title and type both depend on fields set during `load`, so they are
 * meaningful only after it has run.
 */
package app.market.band2;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.GrapeFilter;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.util.AppUtils;
import app.checkout.util.CheckoutUtils;
import app.loader.LoadCallback;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.vintage.WinePreferenceSaver;
import app.market.band.GenericWineClubBinder;
import app.market.actions.MarketBandBinder;
import app.preload.VintagePreloader;
import app.sections.BandContext;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import app.bands.MarketBandType;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Band with the best wines of a style, grape or region the user is interested in.
 */
public abstract class TastePreferenceBand extends GenericWineClubBinder<Object> {
    public static String TAG = "v1";
    /**
     * Set only for grape bands whose grape request succeeded. It is not cleared at the start of
     * `load`, so a failed request leaves the previous value in place.
     */
    public GrapeDeepdive grapeDeepdive;
    /**
     * True when the chosen preference came from ratings or was declared. It decides which title
     * string `getTitle` uses.
     */
    public boolean likesPreference;
    public String preferenceName;
    /**
     * Id of the chosen style, grape or region. It is set before `getPreferenceName` runs, so
     * subclasses can look it up.
     */
    public long objectId;
    public final FragmentActivity activity;
    public final PreferenceType preferenceType;

    public TastePreferenceBand(BandContext sectionAdapter, FragmentActivity activity, PreferenceType preferenceType) {
        super(sectionAdapter);
        this.activity = activity;
        this.preferenceType = preferenceType;
    }

    @Override
    public MarketBandType getBandType() {
        // Relies on the constant order STYLE, GRAPE, REGION: ordinal 1 maps to the grape type, 2
        // to the region type and anything else to the style type. Reordering the constants changes
        // the band type reported.
        int ordinal = preferenceType.ordinal();
        if (ordinal != 1) {
            if (ordinal != 2) {
                return MarketBandType.STYLE_TASTE_PREFERENCE;
            }
            return MarketBandType.REGION_TASTE_PREFERENCE;
        }
        return MarketBandType.GRAPE_TASTE_PREFERENCE;
    }

    @Override
    public synchronized void load(LoadCallback callback) throws IOException {
        // This first request sits outside the try block, so its `IOException` reaches the caller.
        // The later requests are inside the block, where failures are logged and end in `onError`.
        Response response = ApiClient.getInstance().getService()
                .getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        if (response.isSuccessful()) {
            // A null body makes `profile.interested` throw inside the try block, so it ends in a
            // logged error and `onError`.
            WinePreferenceProfileBackend profile = (WinePreferenceProfileBackend) response.body();
            try {
                // The whole profile is stored before filtering, even when no usable preference is
                // found later.
                WinePreferenceSaver.savePreferenceProfile(CoreApplication.getCurrentUserId(), (WinePreferenceProfileBackend) response.body());
                List<UserWinePreferenceBackend> interested = profile.interested;
                if (interested != null && !interested.isEmpty()) {
                    ArrayList matching = new ArrayList<>();
                    Iterator<UserWinePreferenceBackend> iterator = profile.interested.iterator();
                    while (iterator.hasNext()) {
                        UserWinePreferenceBasicBackend preference = iterator.next();
                        // Only preferences whose object type matches this band's type are
                        // candidates, for example only grape preferences for a grape band.
                        if (preferenceType.objectTypeId.equals(preference.objectTypeId)) {
                            matching.add(preference);
                        }
                    }
                    if (!matching.isEmpty()) {
                        // pick one of the matching preferences at random
                        Collections.shuffle(matching);
                        UserWinePreferenceBackend preference = (UserWinePreferenceBackend) matching.get(0);
                        objectId = preference.objectId;
                        PreferenceType grape = PreferenceType.GRAPE;
                        // A failed grape request is not fatal: loading continues and the scheme
                        // falls back to its default.
                        if (grape.equals(preferenceType)) {
                            Response grapeResponse = ApiClient.getInstance().getService().getGrape(objectId).execute();
                            if (grapeResponse.isSuccessful()) {
                                grapeDeepdive = (GrapeDeepdive) grapeResponse.body();
                            }
                        }
                        // Called after `objectId` and, for grapes, `grapeDeepdive` are set, so the
                        // subclass sees the chosen preference.
                        preferenceName = getPreferenceName();
                        likesPreference = Source.RATINGS.equals(preference.source) || TypeOf.DECLARED.equals(preference.typeOf);
                        // The chosen id goes into exactly one of the style, grape or region filter
                        // arguments, matching the band type, and the other two are null. A grape
                        // id also adds the varietal filter. The user's currency and the stored
                        // state preference are passed along too.
                        Response exploreResponse = ApiClient.getInstance().getService()
                                .exploreUWPP(PreferenceType.STYLE.equals(preferenceType) ? Collections.singletonList(Long.valueOf(objectId)) : null,
                                null, null, grape.equals(preferenceType) ? Collections.singletonList(Long.valueOf(objectId)) : null, null,
                                PreferenceType.REGION.equals(preferenceType) ? Collections.singletonList(Long.valueOf(objectId)) : null, null, null,
                                null, null, null, null, CheckoutUtils.getUserCurrency(),
                                CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null, null,
                                null, null, null, null, null, 0, null, null,
                                grape.equals(preferenceType) ? GrapeFilter.VARIETAL : null, Boolean.FALSE, null, null, false, null,
                                null, null, true, true, null).execute();
                        if (exploreResponse.isSuccessful()) {
                            ExploreResult result = (ExploreResult) exploreResponse.body();
                            if (result != null) {
                                List<Vintage> vintages = VintageHelper.saveVintages(PriceAvailabilityHelper.buildExploreResult(result, true).vintages);
                                // At least two saved vintages are needed. One vintage, none or a
                                // null list all fall through to `onError`.
                                if (vintages != null && vintages.size() > 1) {
                                    (this.imageSource = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND,
                                            TrackingSource.MARKET_TASTE_PREFERENCE, false)).addVintages(vintages);
                                    PerfectBottleAdapter adapter = this.imageSource;
                                    adapter.bandMode = true;
                                    adapter.selectedPosition = getBandPosition();
                                    this.imageSource.activeSession = getBandType();
                                    this.imageSource.title = getAnalyticsName();
                                    VintagePreloader.instance.preload(vintages);
                                    callback.onLoaded(this.imageSource);
                                    // Returning here skips the `onError` below. Every other path,
                                    // caught exceptions included, reaches it.
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
        callback.onError();
    }

    @Override
    public MarketBandBinder.MarketBandViewHolder onCreateViewHolder(ViewGroup parent) {
        // Logs a show-band event each time a holder is created, with the analytics name and the
        // holder's adapter position at that moment.
        MarketBandBinder.MarketBandViewHolder holder = super.onCreateViewHolder(parent);
        Analytics.Event event = Analytics.Event.MARKET_SHOW_BAND;
        Serializable[] properties = {"Band type", getAnalyticsName(), "Position of the band", holder.getAdapterPosition(), "Layout",
                "Perfect Bottles"};
        CoreApplication.instance.logEventWithPayload(event, properties);
        return holder;
    }

    @Override
    public String getTitle() {
        // Uses the "because you like" wording when `likesPreference` is true, and the "interested"
        // wording otherwise. Both insert `preferenceName`.
        if (likesPreference) {
            return activity.getString(R.string.because_you_like_wine, preferenceName);
        }
        return activity.getString(R.string.taste_preference_interested, preferenceName);
    }

    @Override
    public String getAnalyticsName() {
        // Built around the type's label, for example "grape" for grape bands. The same value is
        // used as the adapter title in `load`.
        return AppUtils.appendAndBuild(AppUtils.newBuilderWith("Best of the "), preferenceType.label, " you like");
    }

    /**
     * Resolves the display name for `objectId`. `load` calls it once and stores the result in
     * `preferenceName`.
     */
    public abstract String getPreferenceName();

    /**
     * Each constant pairs a label used in analytics names with the object type that profile
     * preferences are matched against. The order of the constants is significant for
     * `getBandType`.
     */
    public enum PreferenceType {
        STYLE("style", ObjectTypeId.STYLE),
        GRAPE("grape", ObjectTypeId.GRAPE),
        REGION("region", ObjectTypeId.REGION);

        public final String label;
        public final ObjectTypeId objectTypeId;

        PreferenceType(String label, ObjectTypeId objectTypeId) {
            this.label = label;
            this.objectTypeId = objectTypeId;
        }
    }
}
