/*
 * Loads a band of wine styles picked for the current user. handleError fetches recommended style
 * ids, drops null entries, shuffles them and passes at most five to loadStyleBands with the
 * EXPLORE_SOMETHING_NEW type. The other overrides keep titles unchanged, report no band id and
 * mark the band as shuffled.
 */
package app.market.band2;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;

import app.analytics.Analytics;
import app.callbacks.BandCallback;
import app.api.ApiClient;
import app.bands.MarketBandType;
import app.vintage.TrackingSource;
import app.sections.BandContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExploreSomethingNewBand extends BaseBand {

    public ExploreSomethingNewBand(BandContext context, FragmentActivity activity, Analytics.Event source) {
        super(context, activity, source);
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.EXPLORE_SOMETHING_NEW;
    }

    @Override
    public synchronized void handleError(BandCallback callback) throws IOException {

        retrofit2.Response styleResponse = ApiClient.getInstance().getApi().getUsersWineStylesRecommendation(CoreApplication.getCurrentUserId()).execute();

        if (styleResponse.isSuccessful()) {
            List<Integer> styles = (List<Integer>) styleResponse.body();

            if (!styles.isEmpty()) {
                List<Long> styleIds = new ArrayList<>();

                for (Integer style : styles) {
                    // Null ids are skipped, so a list holding only nulls still reaches
                    // loadStyleBands, but as an empty list.
                    if (style != null) {
                        styleIds.add(Long.valueOf(style.intValue()));
                    }
                }

                // Shuffled before trimming so each load can pick a different five: 8 ids keep a
                // random 5, while 3 ids keep all 3.
                Collections.shuffle(styleIds);

                List<Long> list = styleIds.size() > 5 ? styleIds.subList(0, 5) : styleIds;

                loadStyleBands(callback, list, MarketBandType.EXPLORE_SOMETHING_NEW);
            } else {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    @Override
    public TrackingSource getElbeVik() {
        return TrackingSource.MARKET_EXPLORE_SOMETHING_NEW;
    }

    @Override
    public String formatTitle(String title) {
        return title;
    }

    @Override
    public Long getBandId() {
        return null;
    }

    @Override
    public boolean isShuffled() {
        return true;
    }

    @Override
    public String getBandTitle() {
        return "Explore something new";
    }
}
