/*
 * Builds the band of wines similar to the user's most recent label-scanned wine. handleError
 * queries the local database for that wine and runs FetchSimilarWinesJob inline for up to 50
 * matches. It then passes a ready PerfectBottleAdapter to the callback inside a SimilarBandResult,
 * and bindViewHolder only attaches that adapter. The found UserVintage is kept in the userVintage
 * field, which the image and click methods read, so they return null until a load has found a
 * wine.
 */
package app.market.band2;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.callbacks.BandCallback;
import app.database.WineDatabaseHelper;
import app.jobs.FetchSimilarWinesJob;
import app.market.band.GenericWineClubBinder;
import app.market.actions.MarketBandBinder;
import d.v.reviews.cache.ReviewHelper;
import app.bands.MarketBandType;
import app.vintage.TrackingSource;
import app.vintage.VintageHelper;
import app.sections.BandContext;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SimilarLastScannedBand extends GenericWineClubBinder {

    public final FragmentActivity activity;
    /**
     * Set by handleError and null when no matching wine was found; the subclass writes it too.
     */
    public UserVintage userVintage;

    public SimilarLastScannedBand(BandContext context, FragmentActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
    }

    @Override
    public synchronized void handleError(BandCallback callback) throws IOException {
        // Most recent label-scanned wine of the current user
        QueryBuilder<UserVintage> builder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        // Inner join with LabelScan on the local label id, so only user vintages with a label scan
        // row remain.
        Join labelScanJoin = builder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class);
        WhereCondition labelScanCondition = LabelScanDao.Properties.Id.isNotNull();
        labelScanJoin.where(labelScanCondition);
        WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
        // Kept only when created within the last 15 days (cutoff is now minus 1,296,000,000 ms)
        // and not yet tied to a review.
        WhereCondition[] conditions = {
                UserVintageDao.Properties.Created_at.ge(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)),
                UserVintageDao.Properties.Review_id.isNull()
        };
        builder.where(userCondition, conditions);
        // Highest id first with a limit of one, so unique() gets the newest row or null and never
        // more than one row.
        builder.orderDesc(UserVintageDao.Properties.Id);
        builder.limit(1);
        userVintage = builder.unique();

        // A vintage id to search with and no local review are both required; otherwise the band
        // reports an error.
        if (userVintage != null && userVintage.getVintage_id() != null && userVintage.getLocal_review() == null) {
            FetchSimilarWinesJob job = new FetchSimilarWinesJob(userVintage.getVintage_id(), 50, true);

            // The job runs on the calling thread; an IOException is caught, and the result is then
            // read from matchedVintages.
            try {
                job.onRun();
            } catch (IOException e) {
            }

            List<Vintage> vintages = job.matchedVintages;

            if (!vintages.isEmpty()) {
                PerfectBottleAdapter band = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false);
                List<Vintage> bandVintages = band.vintages;
                // Vintages go into the adapter's own list, and refreshVintages and
                // notifyDataSetChanged update it; if that list is null the adapter stays empty.
                if (bandVintages != null) {
                    bandVintages.addAll(vintages);
                    band.refreshVintages(); band.notifyDataSetChanged();
                }
                band.compactLayout = true;
                band.selectedPosition = getSafeCount();
                band.activeSession = getBandType();
                band.title = getBandTitle();

                // Reviews of the matched vintages are prefetched before the result is delivered.
                ReviewHelper.prefetchBestReviews(vintages);

                callback.onSuccess(new SimilarBandResult(band));
            } else {
                callback.onError();
            }

        } else {
            callback.onError();
        }
    }

    @Override
    public Uri getBackgroundImageUri() {
        return getProfileImageUri();
    }

    @Override
    public Uri getProfileImageUri() {
        if (userVintage != null) {
            return VintageHelper.getLocalImageUri(userVintage.getLabelScan().getWineImage());
        }

        return null;
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_to_the_last_wine_you_scanned);
    }

    @Override
    public View.OnClickListener getProfileClickListener(ImageView profileImage) {

        // No click listener exists until a load has found a wine.
        if (userVintage != null) {
            return new SimilarWineClickListener(this, profileImage);
        } else {
            return null;
        }
    }

    @Override
    public int getProfileImageRes() {
        return R.drawable.ruby_bold_background;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter was built during the load, so binding only attaches it and tracks the band
        // as shown.
        MarketBandBinder.MarketBandViewHolder marketBandViewHolder = (MarketBandBinder.MarketBandViewHolder) holder;

        SimilarBandResult bandResult = (SimilarBandResult) getItem(position);
        marketBandViewHolder.recyclerView.setAdapter(bandResult.band);
        trackBandShown(position, "Layout", "Perfect Bottles");
    }

    @Override
    public String getBandTitle() {
        return "Similar wines to last scanned";
    }

    public static class SimilarBandResult {
        public PerfectBottleAdapter band;

        public SimilarBandResult(PerfectBottleAdapter band) {
            this.band = band;
        }
    }
}
