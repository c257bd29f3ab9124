/*
 * Decides which census survey, if any, to offer the current user. The run method decodes a
 * CensusConfig from the given snapshot and gathers local metrics: the country preference, purchase
 * order count, carts, cellar and wishlist counts, scanned vintages, reviews and registration date.
 * It then tests the configured segments in a fixed priority order and asks the CensusManager,
 * taken from the runner's owner, to schedule the prompt for the first match, passing the segment
 * name and whether the trigger came from a push. At most one prompt is scheduled per run, and
 * nothing happens when no config decodes.
 */
package app.vintage;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.models.CensusConfig;
import com.soltator.models.CensusSegment;
import app.util.AppUtils;
import app.core.census.CensusTrigger;
import app.util.AppUtils;
import app.database.WineDatabaseHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.google.firebase.database.DataSnapshot;
import org.greenrobot.greendao.query.Join;
public final class CensusSegmenter implements Runnable
{

    /**
     * Supplies the CensusManager through its owner field; the manager's isStale, isSegmentValid
     * and scheduleSurveyPrompt drive every decision below.
     */
    public final AuthListener runner;
    /**
     * Handed to RemoteConfigManager to be decoded as a CensusConfig; a null result ends the run
     * without work.
     */
    public final DataSnapshot configKey;
    public final CensusTrigger trigger;

    public CensusSegmenter(AuthListener runner, DataSnapshot configKey, CensusTrigger trigger)
    {
        this.runner = runner;
        this.configKey = configKey;
        this.trigger = trigger;
    }

    // Schedules the survey prompt of the first census segment the user falls into.
    @Override
    public final void run()
    {
        AuthListener runner = this.runner;
        DataSnapshot configKey = this.configKey;
        CensusTrigger trigger = this.trigger;
        CensusManager censusManager = runner.owner;
        CensusConfig config = RemoteConfigManager.getInstance().getValueAs(configKey, CensusConfig.class);
        // Throws before any metric is read if the runner has no owner.
        Objects.requireNonNull(censusManager);
        if (config != null)
        {
            // Any trigger other than APP_LAUNCH counts as a push, including a null trigger,
            // because APP_LAUNCH.equals(null) is false.
            boolean isFromPush = !CensusTrigger.APP_LAUNCH.equals(trigger);
            SharedPreferences sharedPreferences = CoreApplication.instance.getWineListPreferences();
            // Null when the preference was never stored; it is the key used to pick each segment's
            // per-country entry.
            String countryCode = sharedPreferences.getString("pref_key_country", null);
            // Stays null when no User row exists for the current id; the buyers segment then
            // cannot match, while shoppers accept null or zero.
            Integer purchaseOrderCount = null;
            User user = WineDatabaseHelper.getUserDao().load(CoreApplication.getCurrentUserId());
            if (user != null)
            {
                purchaseOrderCount = user.getPurchase_order_count();
            }

            int cartCount = CartManager.getCartCount();
            int currentCellarCount = AppUtils.getCellarCounts()[1];
            long currentWishlistCount = AppUtils.getWishlistCount();
            QueryBuilder currentScanCountQuery = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            // Joins user vintages to label scans on local label id, keeping only rows whose scan
            // id is not null.
            Join preScanned = currentScanCountQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class);
            WhereCondition id = LabelScanDao.Properties.Id.isNotNull();
            preScanned.where(id);
            WhereCondition wherePropertyCondition = AppUtils.resolveApplication(UserVintageDao.Properties.User_id);
            currentScanCountQuery.where(wherePropertyCondition);
            // Counts only the user vintages whose local label id joins to a label scan with a
            // non-null id; the scanners segment needs more than five.
            long currentUserVintageCount = currentScanCountQuery.count();
            int reviewCount = AppUtils.getReviewCount();
            // Defaults to 0 when no registration date was saved, and that 0 then feeds every
            // isStale check below.
            long registrationDate = CoreApplication.instance.getWineListPreferences().getLong("prefs_registration_date", 0);
            // Tested apart from the chain below: a match returns at once, while a miss falls
            // through to the remaining segments.
            if (config.club_abandoned != null && config.club_abandoned.enabled)
            {
                // The prompt needs isStale to be false for the stored landing time (0 when
                // absent), the subscribed flag unset, and a valid country map.
                boolean wasWineClubLanded = censusManager.isStale(CoreApplication.instance.getWineListPreferences().getLong("WINE_CLUB_LANDED", 0));
                if (!wasWineClubLanded && !CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusManager.isSegmentValid(config.club_abandoned.countries))
                {
                    censusManager.scheduleSurveyPrompt(config.club_abandoned.countries.get(countryCode), "club_abandoned", isFromPush);
                    return;
                }
            }

            // The else-if order sets priority. For example, a user with 6 cellar items, 6 wishlist
            // items, 6 scans and 6 reviews gets advanced_users, never cellar_users, wishlisters or
            // raters.
            if (config.club_subscribed != null && config.club_subscribed.enabled && CoreApplication.instance.getWineListPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false) && censusManager.isSegmentValid(config.club_subscribed.countries))
            {
                censusManager.scheduleSurveyPrompt(config.club_subscribed.countries.get(countryCode), "club_subscribed", isFromPush);
            }
            else if (config.buyers != null && config.buyers.enabled && purchaseOrderCount != null && purchaseOrderCount > 0 && censusManager.isStale(registrationDate) && censusManager.isSegmentValid(config.buyers.countries))
            {
                censusManager.scheduleSurveyPrompt(config.buyers.countries.get(countryCode), "buyers", isFromPush);
            }
            else if (config.shoppers != null && config.shoppers.enabled && cartCount > 0 && censusManager.isStale(registrationDate) && (purchaseOrderCount == null || purchaseOrderCount == 0) && censusManager.isSegmentValid(config.shoppers.countries))
            {
                censusManager.scheduleSurveyPrompt(config.shoppers.countries.get(countryCode), "shoppers", isFromPush);
            }
            else if (config.advanced_users != null && config.advanced_users.enabled && currentCellarCount > 5 && currentWishlistCount > 5 && currentUserVintageCount > 5 && reviewCount > 5 && censusManager.isStale(registrationDate) && censusManager.isSegmentValid(config.advanced_users.countries))
            {
                censusManager.scheduleSurveyPrompt(config.advanced_users.countries.get(countryCode), "advanced_users", isFromPush);
            }
            else if (config.cellar_users != null && config.cellar_users.enabled && currentCellarCount > 5 && censusManager.isStale(registrationDate) && censusManager.isSegmentValid(config.cellar_users.countries))
            {
                censusManager.scheduleSurveyPrompt(config.cellar_users.countries.get(countryCode), "cellar_users", isFromPush);
            }
            else if (config.wishlisters != null && config.wishlisters.enabled && currentWishlistCount > 5 && censusManager.isStale(registrationDate) && censusManager.isSegmentValid(config.wishlisters.countries))
            {
                censusManager.scheduleSurveyPrompt(config.wishlisters.countries.get(countryCode), "wishlisters", isFromPush);
            }
            else if (config.raters != null && config.raters.enabled && reviewCount > 5 && censusManager.isStale(registrationDate) && censusManager.isSegmentValid(config.raters.countries))
            {
                censusManager.scheduleSurveyPrompt(config.raters.countries.get(countryCode), "raters", isFromPush);
            }
            else if (config.scanners != null && config.scanners.enabled && currentUserVintageCount > 5 && reviewCount == 0 && censusManager.isStale(registrationDate) && censusManager.isSegmentValid(config.scanners.countries))
            {
                censusManager.scheduleSurveyPrompt(config.scanners.countries.get(countryCode), "scanners", isFromPush);
            }
            else if (config.newbies != null && config.newbies.enabled && System.currentTimeMillis() - registrationDate > TimeUnit.DAYS.toMillis(3) && !censusManager.isStale(registrationDate) && censusManager.isSegmentValid(config.newbies.countries))
            {
                censusManager.scheduleSurveyPrompt(config.newbies.countries.get(countryCode), "newbies", isFromPush);
            }
        }

    }
}
