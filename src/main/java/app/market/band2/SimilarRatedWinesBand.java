/*
 * Variant of the similar-wines band, seeded by the user's most recent wine rated four stars or
 * more within the last 90 days. Its handleError repeats the parent's flow with a different query
 * and titles, and fills the inherited userVintage field. bindViewHolder and
 * getProfileClickListener are inherited. The profile image falls back through several sources, and
 * the bubbles scheme switches to RUBY when none of them gives a URI.
 */
package app.market.band2;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import soltator.web.app.R;
import com.soltator.views.BubblesTextureView;

import app.ui.adapters.PerfectBottleAdapter;
import app.analytics.Analytics;
import app.callbacks.BandCallback;
import app.database.WineDatabaseHelper;
import app.jobs.FetchSimilarWinesJob;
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

public class SimilarRatedWinesBand extends SimilarLastScannedBand {

    public SimilarRatedWinesBand(BandContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public MarketBandType getBandType() {
        return MarketBandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
    }

    @Override
    public synchronized void handleError(BandCallback callback) throws IOException {
        // Most recent rated wine of the current user, joined with its review
        QueryBuilder<UserVintage> builder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        // Only recent user vintages count: created within 90 days, a cutoff of now minus
        // 7,776,000,000 ms.
        WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
        WhereCondition[] conditions = {
                UserVintageDao.Properties.Created_at.ge(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(90))
        };
        builder.where(userCondition, conditions);
        // Joins Review on Review_id = Local_id and keeps ratings of at least 4, so a wine rated 3
        // is skipped even when it is newer.
        Join reviewJoin = builder.join(UserVintageDao.Properties.Review_id, Review.class, ReviewDao.Properties.Local_id);
        WhereCondition ratingCondition = ReviewDao.Properties.Rating.ge(4);
        reviewJoin.where(ratingCondition);
        // Newest matching row only; limit(1) keeps unique() from seeing several rows.
        builder.orderDesc(UserVintageDao.Properties.Id);
        builder.limit(1);
        userVintage = builder.unique();

        // Unlike the scanned band, this check does not require the local review to be empty; only
        // the vintage id is needed.
        if (userVintage != null && userVintage.getVintage_id() != null) {
            FetchSimilarWinesJob job = new FetchSimilarWinesJob(userVintage.getVintage_id(), 50, true);

            // Runs inline on the calling thread; an IOException is caught, and matchedVintages is
            // read afterwards.
            try {
                job.onRun();
            } catch (IOException e) {
            }

            List<Vintage> vintages = job.matchedVintages;

            if (!vintages.isEmpty()) {
                PerfectBottleAdapter band = new PerfectBottleAdapter(activity, Analytics.Event.MARKET_ACTION_BAND, TrackingSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED, false);
                List<Vintage> bandVintages = band.vintages;
                if (bandVintages != null) {
                    bandVintages.addAll(vintages);
                    band.refreshVintages(); band.notifyDataSetChanged();
                }
                band.compactLayout = true;
                band.selectedPosition = getSafeCount();
                // Session and title are set to this band's own values.
                band.activeSession = MarketBandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
                band.title = "Similar wines for last rated wine";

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
        // Order of preference: the label scan's wine image, then its image_id parsed as a URI,
        // then the local vintage's wine image.
        if (userVintage != null) {
            if (userVintage.getLabelScan() != null) {
                if (userVintage.getLabelScan().getWineImage() != null) {
                    return VintageHelper.getLocalImageUri(userVintage.getLabelScan().getWineImage());
                } else if (userVintage.getLabelScan().getImage_id() != null) {
                    return Uri.parse(userVintage.getLabelScan().getImage_id());
                }
            }
            return VintageHelper.getLocalImageUri(userVintage.getLocal_vintage().getWineImage());
        }

        return null;

    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_to_the_last_wine_you_rated);
    }

    @Override
    public BubblesTextureView.Scheme getScheme() {
        // RUBY bubbles stand in for the picture only when no image URI can be found; otherwise no
        // scheme is set.
        if (getProfileImageUri() == null) {
            return BubblesTextureView.Scheme.RUBY;
        } else {
            return null;
        }
    }

    @Override
    public int getProfileImageRes() {
        return R.drawable.user_placeholder_round_32;
    }

    @Override
    public String getBandTitle() {
        return "Similar wines for last rated wine";
    }
}
