/*
 * Builds the market band that recommends one mixed case matched to a taste the current user has
 * marked as interesting. handleError fetches the user's preference profile, picks one style, grape
 * or region from it, requests mixed cases filtered by that choice, and hands the first case to the
 * band callback as a CaseItem, or calls onError. The chosen preference is kept in
 * preferredBackend, which onBindViewHolder reads later to bind the row and log a shown event, so
 * binding relies on an earlier successful load. Analytics events record the request, the reply and
 * each display.
 */
package app.market.band2;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.core.geo.AddressField;
import app.bands.MarketBandType;
import app.callbacks.BandCallback;
import app.market.actions.CaseViewHolder;
import app.market.actions.MixedCaseHelper;
import app.market.band.BandAdapter;
import app.sections.BandContext;
import app.vintage.WinePreferenceSaver;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.jsonModels.GrapeFilter;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class MixedCasesSection extends BandAdapter {

    /**
     * Set by handleError to the chosen preference, or left null when no load succeeds;
     * onBindViewHolder binds nothing while it is null.
     */
    public UserWinePreferenceBackend preferredBackend;
    /**
     * Passed to CheckoutUtils.bindRecommendation on each bind.
     */
    public FragmentActivity activity;

    /**
     * The data for this case item.
     */
    public static class CaseItem {

        public final String name;
        public final MixedCase mixedCase;
        /**
         * Boxed, so it can hold null; it comes from CheckoutUtils.getAverageRating for the
         * preference, not from the case, which carries its own averageRating.
         */
        public final Float averageRating;

        /**
         * @param name          The name of the preferred style, grape or region
         * @param mixedCase     The case
         * @param averageRating The average rating
         */
        public CaseItem(String name, MixedCase mixedCase, Float averageRating) {
            this.name = name;
            this.mixedCase = mixedCase;
            this.averageRating = averageRating;
        }
    }

    /**
     * @param bandContext The band context.
     * @param activity    The activity.
     */
    public MixedCasesSection(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.MIXED_CASES;
    }

    @Override
    public String getBandTitle() {
        return "Mixed case";
    }

    /**
     * Loads the band's single item synchronously: both Retrofit calls use execute(), which blocks
     * the calling thread, and synchronized keeps two loads on one instance from interleaving their
     * writes to preferredBackend. Every path that does not reach the successful return ends at the
     * onError call at the bottom, including a failed profile request, an empty interest list, no
     * usable preference, a failed cases request or a reply without a first case.
     */
    @Override
    public synchronized void handleError(BandCallback bandCallback) throws IOException {
        // Cleared first so that a failed load leaves no stale choice from an earlier run for
        // onBindViewHolder to use.
        preferredBackend = null;
        Response<WinePreferenceProfileBackend> preferenceProfileResponse =
                ApiClient.getInstance().getApi().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();

        // A failed profile request skips straight to onError.
        if (preferenceProfileResponse.isSuccessful()) {
            final WinePreferenceProfileBackend preferenceProfileBackend = preferenceProfileResponse.body();
            // The profile is stored before the interest list is shuffled below.
            WinePreferenceSaver.savePreferenceProfile(CoreApplication.getCurrentUserId(), preferenceProfileBackend);

            // Without interests no preference is chosen, and the load ends in onError.
            if (preferenceProfileBackend.interested != null && !preferenceProfileBackend.interested.isEmpty()) {

                // Prefer a random style sold in the current country, else a random grape or region
                Collections.shuffle(preferenceProfileBackend.interested);
                // The shuffle reorders the interest list in place, so repeated loads can pick
                // different preferences; this pass accepts only styles that isPopularInCountry
                // approves. For example, a shuffled list of a grape followed by an approved style
                // yields the style, because this pass skips grapes.
                for (UserWinePreferenceBackend preference : preferenceProfileBackend.interested) {
                    if (ObjectTypeId.STYLE.equals(preference.objectTypeId)) {
                        if (isPopularInCountry(preference.objectId)) {
                            preferredBackend = preference;
                            break;
                        }
                    }
                }

                // Fallback pass over the same shuffled order: the first grape or region wins, and
                // styles and any other type are skipped, so a profile holding only unapproved
                // styles ends with no choice.
                if (preferredBackend == null) {
                    for (UserWinePreferenceBackend preference : preferenceProfileBackend.interested) {
                        if (ObjectTypeId.GRAPE.equals(preference.objectTypeId) || ObjectTypeId.REGION.equals(preference.objectTypeId)) {
                            preferredBackend = preference;
                            break;
                        }
                    }
                }
            }

            if (preferredBackend != null) {
                // The payload alternates keys and values; the id key depends on the type, for
                // example grape_id for a grape.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{
                        "Band type", "Mixed case",
                        "Action", "Request sent",
                        "Type", getObjectTypeLabel(preferredBackend.objectTypeId),
                        getObjectIdKey(preferredBackend.objectTypeId), preferredBackend.objectId
                });

                // One filter is filled from the preference: a style id goes in the style slot, a
                // grape becomes a one-element grape list with the varietal grape filter, and a
                // region becomes a one-element region list. Every other filter stays null, and the
                // state code is always sent.
                Response<MixedCases> mixedCasesResponse =
                        ApiClient.getInstance().getApi().getUserMixedCases(
                                CoreApplication.getCurrentUserId(),
                                ObjectTypeId.STYLE.equals(preferredBackend.objectTypeId) ? preferredBackend.objectId : null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                ObjectTypeId.GRAPE.equals(preferredBackend.objectTypeId) ? Collections.singletonList(preferredBackend.objectId) : null,
                                ObjectTypeId.GRAPE.equals(preferredBackend.objectTypeId) ? GrapeFilter.VARIETAL.toString() : null,
                                ObjectTypeId.REGION.equals(preferredBackend.objectTypeId) ? Collections.singletonList(preferredBackend.objectId) : null,
                                ApiClient.getStateCode()
                        )
                                .execute();
                if (mixedCasesResponse.isSuccessful()) {
                    MixedCases mixedCases = mixedCasesResponse.body();
                    // A null first case is treated as failure and falls through to onError.
                    MixedCase firstCase = MixedCaseHelper.getFirstCase(mixedCases);
                    if (firstCase != null) {
                        // Logged only when a case is present, because the payload reads the first
                        // case's price and rating; the avg_ keys carry that first case's values.
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{
                                "Band type", "Mixed case",
                                "Action", "Request received",
                                "Type", getObjectTypeLabel(preferredBackend.objectTypeId),
                                getObjectIdKey(preferredBackend.objectTypeId), preferredBackend.objectId,
                                "num_cases", mixedCases.numberOfCases,
                                "status", mixedCases.status,
                                "avg_total_price", firstCase.totalPrice,
                                "avg_average_rating", firstCase.averageRating
                        });
                        // The item pairs the case with the preference's display name and rating,
                        // and the return skips the onError call below.
                        bandCallback.onLoaded(
                                new CaseItem(
                                        CheckoutUtils.getNameForId(preferredBackend.objectTypeId, preferredBackend.objectId),
                                        firstCase,
                                        CheckoutUtils.getAverageRating(preferredBackend.objectTypeId, preferredBackend.objectId))
                        );
                        return;
                    }
                }
            }
        }

        bandCallback.onError();
    }

    /**
     * Any type other than GRAPE or REGION, not only STYLE, maps to the Style label through the
     * default branch.
     */
    public final String getObjectTypeLabel(ObjectTypeId objectTypeId) {
        switch (objectTypeId) {
            case GRAPE:
                return "Grape";
            case REGION:
                return "Region";
            case STYLE:
            default:
                return "Style";
        }
    }

    /**
     * Follows the same mapping rule as getObjectTypeLabel and gives the analytics key under which
     * the preference id is logged.
     */
    public final String getObjectIdKey(ObjectTypeId objectTypeId) {
        switch (objectTypeId) {
            case GRAPE:
                return "grape_id";
            case REGION:
                return "region_id";
            case STYLE:
            default:
                return "style_id";
        }
    }

    /**
     * Whether the style is one of those offered for the current country.
     */
    public final boolean isPopularInCountry(long styleId) {
        // The country code is compared against each supported country in turn; each branch holds a
        // fixed list of thirty style ids, and the list is rebuilt on every call.
        String countryCode = ApiClient.getCountryCode();
        List<Long> containsId;
        if (AddressField.AUSTRALIA.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    283L, 226L, 154L, 285L, 7L, 52L, 30L, 284L, 186L, 49L,
                    12L,182L, 42L, 50L, 5L, 264L, 145L, 128L, 197L, 162L,
                    70L, 23L, 301L, 265L, 202L, 263L, 230L, 298L, 177L, 195L
            );
        } else if (AddressField.SWITZERLAND.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    208L, 292L, 176L, 130L, 190L, 186L, 131L, 165L, 283L, 180L,
                    50L, 7L, 266L, 209L, 119L, 94L, 6L, 270L, 48L, 69L,
                    3L, 284L, 285L, 248L, 46L, 171L, 93L, 264L, 212L, 128L
            );
        } else if (AddressField.GERMANY.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    186L, 130L, 131L, 160L, 208L, 292L, 141L, 148L, 94L, 176L,
                    190L, 209L, 93L, 170L, 69L, 48L, 50L, 212L, 19L, 248L,
                    258L, 180L, 149L, 96L, 7L, 304L, 58L, 266L, 172L, 201L
            );
        } else if (AddressField.DENMARK.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    50L, 283L, 186L, 212L, 292L, 170L, 94L, 284L, 180L, 208L,
                    157L, 7L, 285L, 176L, 301L, 226L, 130L, 266L, 55L, 49L,
                    289L, 96L, 190L, 247L, 69L, 3L, 93L, 6L, 160L, 264L
            );
        } else if (AddressField.SPAIN.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    176L, 190L, 180L, 46L, 1L, 237L, 92L, 171L, 304L, 50L,
                    105L, 233L, 191L, 123L, 186L, 216L, 63L, 206L, 121L, 227L,
                    204L, 98L, 285L, 170L, 94L, 49L, 136L, 39L, 266L, 212L
            );
        } else if (AddressField.FRANCE.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    283L, 94L, 285L, 266L, 284L, 50L, 262L, 267L, 212L, 19L,
                    263L, 264L, 195L, 96L, 49L, 261L, 21L, 301L, 265L, 276L,
                    8L, 173L, 288L, 235L, 70L, 24L, 23L, 292L, 214L, 251L
            );
        } else if (AddressField.GREAT_BRITAIN.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    283L, 94L, 50L, 285L, 190L, 208L, 284L, 131L, 212L, 226L,
                    209L, 98L, 130L, 49L, 186L, 96L, 292L, 162L, 8L, 170L,
                    176L, 202L, 235L, 48L, 52L, 288L, 69L, 19L, 266L, 157L
            );
        } else if (AddressField.HONG_KONG.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    283L, 285L, 50L, 284L, 226L, 7L, 292L, 266L, 208L, 264L,
                    49L, 186L, 263L, 267L, 130L, 289L, 162L, 22L, 265L, 69L,
                    301L, 190L, 262L, 94L, 131L, 24L, 19L, 23L, 5L, 30L
            );
        } else if (AddressField.IRELAND.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    190L, 50L, 19L, 170L, 94L, 98L, 262L, 130L, 212L, 208L,
                    202L, 176L, 226L, 266L, 209L, 292L, 186L, 235L, 49L, 131L,
                    285L, 8L, 69L, 180L, 172L, 34L, 93L, 48L, 96L, 264L
            );
        } else if (AddressField.ITALY.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    131L, 130L, 208L, 292L, 209L, 50L, 7L, 48L, 69L, 22L,
                    47L, 172L, 128L, 6L, 3L, 283L, 5L, 9L, 161L, 248L,
                    285L, 186L, 149L, 87L, 236L, 49L, 122L, 284L, 142L, 235L
            );
        } else if (AddressField.NETHERLANDS.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    283L, 285L, 94L, 190L, 96L, 208L, 292L, 186L, 131L, 130L,
                    176L, 170L, 50L, 284L, 266L, 93L, 212L, 209L, 48L, 49L,
                    180L, 235L, 7L, 264L, 19L, 226L, 267L, 263L, 301L, 69L
            );
        } else if (AddressField.SWEDEN.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    292L, 186L, 50L, 7L, 47L, 190L, 130L, 212L, 48L, 180L,
                    22L, 3L, 171L, 128L, 9L, 157L, 285L, 94L, 96L, 208L,
                    284L, 93L, 263L, 69L, 202L, 203L, 6L, 160L, 192L, 233L
            );
        } else if (AddressField.SINGAPORE.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    226L, 283L, 50L, 266L, 263L, 264L, 262L, 285L, 52L, 292L,
                    162L, 30L, 7L, 265L, 284L, 267L, 69L, 261L, 202L, 19L,
                    98L, 190L, 276L, 49L, 208L, 21L, 186L, 34L, 180L, 154L
            );
        } else if (AddressField.UNITED_STATES.getCode().equals(countryCode)) {
            containsId = Arrays.asList(
                    157L, 289L, 55L, 283L, 32L, 174L, 285L, 186L, 292L, 247L,
                    163L, 284L, 130L, 98L, 50L, 208L, 212L, 7L, 69L, 111L,
                    199L, 94L, 190L, 131L, 19L, 8L, 266L, 149L, 49L, 226L
            );
        } else {
            // An unsupported or unknown country gets an empty list, so every style is rejected and
            // handleError falls back to grapes and regions.
            containsId = Collections.emptyList();
        }
        // The long argument is boxed to a Long and matched with Long.equals, so a match needs the
        // same numeric value.
        return containsId.contains(styleId);
    }

    /**
     * Binds only when preferredBackend is set; while it is null the holder is left as created. The
     * cast below assumes the item at this position is the CaseItem handed to onLoaded.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder bandHolder, int position) {
        // The cast holds because onCreateViewHolder here creates only CaseViewHolder instances.
        CaseViewHolder caseHolder = (CaseViewHolder) bandHolder;

        if (preferredBackend != null) {
            final CaseItem caseItem = (CaseItem) getItem(position);

            CheckoutUtils.bindRecommendation(
                    caseHolder,
                    activity,
                    caseItem.mixedCase,
                    caseItem.name,
                    caseItem.averageRating,
                    preferredBackend,
                    true,
                    preferredBackend.objectTypeId,
                    false
            );

            // The shown event is tracked only when a case exists, because its payload reads the
            // case's merchant, price, rating and free-shipping flag; the arguments after the
            // position are key and value pairs.
            if (caseItem.mixedCase != null) {
                trackBandShown(
                        position,
                        "Type",
                        getObjectTypeLabel(preferredBackend.objectTypeId),
                        getObjectIdKey(preferredBackend.objectTypeId),
                        preferredBackend.objectId,
                        "merchant_id",
                        caseItem.mixedCase.merchantId,
                        "total_price",
                        caseItem.mixedCase.totalPrice,
                        "average_rating",
                        caseItem.mixedCase.averageRating,
                        "qualify_free_shipping",
                        caseItem.mixedCase.qualifyFreeShipping
                );
            }
        }
    }

    /**
     * One listener instance serves both the whats-in-the-case button and the whole row, so either
     * tap reaches the same handler, which receives this section and the holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates the market_mixed_cases layout through the adapter's inflateView.
        CaseViewHolder holder = new CaseViewHolder(inflateView(R.layout.market_mixed_cases, parent));
        MixedCaseClickListener2 clickListener = new MixedCaseClickListener2(this, holder);
        holder.whatsInTheCaseButton.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }
}
