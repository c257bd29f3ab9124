/*
 * Keeps UserVintage rows in the local database for a user, where each row ties the user to a
 * vintage and to a label scan. The creation helpers insert a label scan first and then a new row
 * that points to it. The readers return the country, region and image, using user corrections or
 * scan data before falling back to the linked vintage. The wishlist and lookup queries are limited
 * to CoreApplication.getCurrentUserId(). saveForUser merges one backend record and its nested
 * vintage, review, price, place, image, corrections and drinking window into local rows inside a
 * single transaction, and the two saveForCurrentUser variants pass straight through to it.
 */
package app.vintage;

import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/**
 * Static helpers that create, look up and save UserVintage rows in the local database, mostly
 * scoped to the current user from CoreApplication.getCurrentUserId().
 */
public class UserVintageUtils {
    /**
     * Used as the log tag when saveForUser cannot insert a new label scan.
     */
    public static final String TAG = UserVintageUtils.class.getSimpleName();

    /**
     * @return The count of UserVintages registered for the user with the specified id
     */
    public static int countForUser(long userId) {
        // Counts every row for the user across all vintages, whether or not it is wishlisted or in
        // the cellar.
        return (int) WineDatabaseHelper.getUserVintageDao().queryBuilder()
            .where(UserVintageDao.Properties.User_id.eq(userId))
            .count();
    }

    /**
     * Create a new UserVintage models for the user and the vintage
     */
    public static UserVintage createForVintage(long vintageId) {
        long userId = CoreApplication.getCurrentUserId();
        Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintageId);

        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(userId);
        userVintage.setVintage_id(vintageId);
        userVintage.setCreated_at(new Date());

        // Create a label scan for the new entry
        LabelScan newScan = CheckoutUtils.createLabelScan(userId, vintage, null, null);
        userVintage.setLocal_label_id(newScan.getLocal_id());

        WineDatabaseHelper.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    /**
     * Create a new UserVintage models for the user and a LabelScan
     */
    public static UserVintage createForScan(LabelScan scan,  Long vintageId) {
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getCurrentUserId());
        userVintage.setCreated_at(new Date());
        // The new row points at the scan returned by CheckoutUtils.copyLabelScan, not at the scan
        // that was passed in. vintageId may be null, which leaves the row without a vintage.
        userVintage.setLocal_label_id(CheckoutUtils.copyLabelScan(scan).getLocal_id());
        userVintage.setVintage_id(vintageId);

        WineDatabaseHelper.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    public static String getCountry3(UserVintage userVintage){
        // User corrections take priority: if corrections exist but have no country, the result is
        // null even when the vintage has a country.
        if (userVintage.getLocal_corrections() != null) {
            return userVintage.getLocal_corrections().getCountry();
        } else if (userVintage.getLocal_vintage() != null) {
            return VintageHelper.getCountry2(userVintage.getLocal_vintage());
        }
        return null;
    }

    public static Uri getImageUri(UserVintage userVintage){
        // The image is looked up only when a label scan exists, so an entry with no scan returns
        // null even if its vintage has an image.
        LabelScan scan = userVintage.getLabelScan();
        if (scan != null) {
            WineImage image = scan.getWineImage();

            if (image != null) {
                // On low-end devices the medium image variation is used in place of the large one.
                return (VintageHelper.isLowEndDevice()) ? image.getVariation_medium() : image.getVariation_large();
            } else if (scan.getImage_id() != null) {
                return Uri.parse(CheckoutUtils.addScheme(scan.getImage_id()));
            } else if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getImage_id() != null) {
                return Uri.parse(CheckoutUtils.addScheme(userVintage.getLocal_vintage().getImage_id()));
            }
        }

        return null;
    }

    /**
     * @return true if the user vintage has a wishlist date, or, without a user vintage,
     * if the current user has a stored wishlisted entry for the vintage.
     */
    public static boolean isWishlisted(UserVintage userVintage, Vintage vintage) {
        // With no UserVintage the answer comes from the database: a null vintage gives false, and
        // otherwise both a count query and getWishlistedDate must find a wishlisted row for the
        // current user.
        if (userVintage == null) {
            return vintage != null
                && WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(
                    UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                    UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                    UserVintageDao.Properties.Wishlisted_at.isNotNull())
                .count() > 0
                && UserVintageUtils.getWishlistedDate(vintage) != null;
        } else {
            return userVintage.getWishlisted_at() != null;
        }
    }

    public static String getRegionName(UserVintage userVintage) {
        // Same order as getCountry3: corrections first, even if their region name is null, then
        // the linked vintage.
        if (userVintage.getLocal_corrections() != null) {
            return userVintage.getLocal_corrections().getRegion_name();
        } else if (userVintage.getLocal_vintage() != null) {
            return VintageHelper.getRegionName(userVintage.getLocal_vintage());
        }
        return null;
    }

    /** @return the date the vintage was added to the current user's wishlist, or null. */
    public static Date getWishlistedDate(Vintage vintage) {
        // vintage must be non-null because its id is read here. limit(1) keeps unique() from
        // failing when the user has several wishlisted rows for the same vintage.
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().queryBuilder()
            .where(
                UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                UserVintageDao.Properties.Vintage_id.eq(vintage.getId()),
                UserVintageDao.Properties.Wishlisted_at.isNotNull())
            .limit(1)
            .unique();
        return userVintage != null ? userVintage.getWishlisted_at() : null;
    }

    /**
     * @return a query for the current user's entries with the same vintage as the given
     * user vintage, or null if it does not exist or has no Vintage_id.
     */
    public static QueryBuilder<UserVintage> queryByVintageId(long userVintageId) {
        // Only the vintage id is taken from the loaded row. The query that is returned is not run,
        // and it matches the current user's rows, including the loaded row itself if it belongs to
        // that user.
        UserVintage userVintage = WineDatabaseHelper.getUserVintageDao().load(userVintageId);
        if (userVintage != null) {
            Long vintageId = userVintage.getVintage_id();
            if (vintageId != null) return WineDatabaseHelper.getUserVintageDao().queryBuilder()
                .where(
                    UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                    UserVintageDao.Properties.Vintage_id.eq(vintageId)
                );
        }
        return null;
    }

    /**
     * @return the UserVintage for the vintage_id
     */
    public static UserVintage findByVintageId(long vintageId) {
        // When several rows match, the first one the query returns is used. An empty result gives
        // null.
        List<UserVintage> userVintages = WineDatabaseHelper.getUserVintageDao().queryBuilder().where(
            UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
            UserVintageDao.Properties.Vintage_id.eq(vintageId)
        ).limit(1)
            .list();
        return userVintages.isEmpty() ? null : userVintages.get(0);
    }

    /** Save user vintage from backend. */
    public static void saveForCurrentUser(UserVintageBackend userVintage) {
        // Conflict resolution is kept on and no forced vintage update is requested.
        saveForUser(userVintage, CoreApplication.getCurrentUserId(), false, false);
    }

    public static void saveForCurrentUserWithFlag(UserVintageBackend userVintage, boolean vintageUpdateRequired) {
        saveForUser(userVintage, CoreApplication.getCurrentUserId(), false, vintageUpdateRequired);
    }

    public static UserVintageUnifiedBackend toUnifiedBackend(UserVintageBackend userVintageBackend) {
        // Only the listed fields are copied, and nested objects are assigned by reference, so both
        // backend objects share the same vintage, review, price and other instances. Fields not
        // listed, such as the backend id and cellar count, stay at their defaults.
        UserVintageUnifiedBackend vUnifiedBackend = new UserVintageUnifiedBackend();
        vUnifiedBackend.vintage = userVintageBackend.vintage;
        vUnifiedBackend.image = userVintageBackend.image;
        vUnifiedBackend.review = userVintageBackend.review;
        vUnifiedBackend.price = userVintageBackend.price;
        vUnifiedBackend.scan_location = userVintageBackend.scan_location;
        vUnifiedBackend.corrections = userVintageBackend.corrections;
        vUnifiedBackend.drinking_window = userVintageBackend.drinking_window;
        vUnifiedBackend.label_scan = userVintageBackend.label_scan;
        vUnifiedBackend.setUpdated_at(userVintageBackend.getUpdated_at());
        vUnifiedBackend.deleted_at = userVintageBackend.deleted_at;
        vUnifiedBackend.label_id = userVintageBackend.label_id;
        vUnifiedBackend.setLocal_label_id(userVintageBackend.getLocal_label_id());
        return vUnifiedBackend;
    }

    /** Saves a user vintage from the backend for the given user. */
    public static void saveForUser(UserVintageBackend userVintage, long userId, boolean ignoreConflicts, boolean vintageUpdateRequired) {
        // A transaction is opened only if none is active. When a caller already holds one,
        // committing and rolling back are left to that caller, so nested saves join the outer
        // transaction.
        boolean in_transaction = WineDatabaseHelper.isInTransaction();
        if (!in_transaction) {
            WineDatabaseHelper.beginTransaction();
        }

        try {
            // Sync cellar count and wishlist date to the current user's local entries for this vintage.
            if (!ignoreConflicts && userVintage.vintage != null && userId == CoreApplication.getCurrentUserId()) {
                QueryBuilder<UserVintage> queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserVintageDao.Properties.Vintage_id.eq(userVintage.vintage.getId()));
                List<UserVintage> userVintages = queryBuilder.list();
                // Every local row for this user and vintage gets the incoming cellar count and
                // wishlist date. The incoming record itself is written later by insertOrReplace.
                for (UserVintage uv : userVintages) {
                    uv.setCellar_count(userVintage.getCellar_count());
                    uv.setWishlisted_at(userVintage.getWishlisted_at());
                    uv.update();
                }
            }

            if (userVintage.vintage != null) {
                // Save the vintage
                VintageHelper.saveVintage(userVintage.vintage, vintageUpdateRequired);
                userVintage.setVintage_id(userVintage.vintage.getId());
            }

            // Drop reviews without a real id (null or 0).
            if (userVintage.review != null && (userVintage.review.getId() == null || userVintage.review.getId() == 0)) {
                userVintage.review = null;
            }

            if (userVintage.review != null) {
                Long wineId = userVintage.vintage != null && userVintage.vintage.wine != null ? userVintage.vintage.wine.getId() : null;
                // Go ahead and update the review
                userVintage.review.setUser_vintage_id(userVintage.getId());
                if (userVintage.vintage != null) userVintage.review.setVintageId(userVintage.vintage.getId());
                userVintage.review.setUserId(userId);
                if (!ignoreConflicts){
                    QueryBuilder<Review> reviewResolverBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
                    // The stored review's activity id is carried over so that saving the backend
                    // review does not drop it.
                    Review local_review = reviewResolverBuilder.where(ReviewDao.Properties.Id.eq(userVintage.review.getId())).unique();
                    if (local_review != null) {
                        if (local_review.getActivityId() != null) userVintage.review.setActivityId(local_review.getActivityId());
                    }
                }

                ReviewHelper.saveReview(userVintage.review, userId, wineId, ignoreConflicts);

                // Any exception thrown by update is ignored, so a failure to refresh the review
                // does not abort the rest of the save.
                try{
                    userVintage.review.update();
                }catch (Exception e){}
                userVintage.setLocal_review(userVintage.review);
            }

            if (userVintage.price != null) {
                if (!ignoreConflicts) {
                    QueryBuilder<UserVintage> userVintageResolverBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    // The price row already linked to the stored entry is deleted, so that the
                    // replacement price saved below does not leave the old one behind.
                    UserVintage local_cellar_entry = userVintageResolverBuilder.where(UserVintageDao.Properties.Id.eq(userVintage.getId())).unique();

                    if (local_cellar_entry != null && local_cellar_entry.getLocal_price() != null) {
                        local_cellar_entry.getLocal_price().delete();
                    }
                }

                // The row is linked to the price through the id that WineDataSaver.savePrice
                // returns.
                userVintage.setPrice_id(WineDataSaver.savePrice(userVintage.price));

            }

            if (userVintage.scan_location != null) {
                CheckoutUtils.savePlaceBackend(userVintage.scan_location, false);
                userVintage.setScan_location_id(userVintage.scan_location.getLocal_id());
            }

            QueryBuilder<UserVintage> userVintageResolverBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            // The stored entry is matched on its backend id. When a match is found, its local id
            // is reused so that insertOrReplace overwrites that row and does not add a second one.
            UserVintage local_cellar_entry = userVintageResolverBuilder.where(UserVintageDao.Properties.Id.eq(userVintage.getId())).unique();

            if (local_cellar_entry != null) {
                userVintage.setLocal_id(local_cellar_entry.getLocal_id());

                // The stored drinking window is kept only when the incoming record has no vintage
                // id.
                if(userVintage.getVintage_id()==null){
                    userVintage.setDrinkingWindow(local_cellar_entry.getDrinkingWindow());
                }
                // The existing label link is kept, so the entry's label scan stays the same across
                // saves.
                userVintage.setLocal_label_id(local_cellar_entry.getLocal_label_id());
            } else {
                try {
                    // With no stored entry, a label scan is built from the backend label id and
                    // image location. If the insert fails, the error is logged and the entry is
                    // saved without a local label.
                    LabelScan labelScan = new LabelScan();
                    labelScan.setId(userVintage.label_id);
                    labelScan.setUser_id(userId);
                    if(userVintage.image != null)
                        labelScan.setImage_id(userVintage.image.getLocation());

                    WineDatabaseHelper.getLabelScanDao().insertOrReplace(labelScan);
                    userVintage.setLocal_label_id(labelScan.getLocal_id());

                }catch (Exception e) {
                    Log.e(TAG, "Exception: "+e);
                }
            }

            userVintage.setUser_id(userId);

            // The local id must be set after this write, because the corrections and grape links
            // below are keyed by it.
            WineDatabaseHelper.getUserVintageDao().insertOrReplace(userVintage);

            // The scan is resolved through local_label_id, so this covers both a reused scan and a
            // newly inserted one.
            LabelScan labelScan = userVintage.getLabelScan();
            if (userVintage.image != null && labelScan != null) {
                CheckoutUtils.saveWineImage(userVintage.image);
                labelScan.setImage_id(userVintage.image.getLocation());
                labelScan.update();
            }

            if (userVintage.corrections != null) {
                userVintage.corrections.setUserVintageId(userVintage.getLocal_id());
                //Write grapes
                if(userVintage.corrections.grapes !=null) {
                    for (Long g : userVintage.corrections.grapes) {
                        QueryBuilder<GrapeToCorrections> queryBuilder = WineDatabaseHelper.getGrapeToCorrectionsDao().queryBuilder();
                        queryBuilder.where(
                            GrapeToCorrectionsDao.Properties.GrapeId.eq(g),
                            GrapeToCorrectionsDao.Properties.CorrectionsId.eq(userVintage.getLocal_id()));

                        // Grape links are inserted only when missing. For grapes [5, 5], the first
                        // 5 inserts a row and the second finds a count of 1 and skips, so saving
                        // again never duplicates a link.
                        long grapeCounter = queryBuilder.count();
                        if (grapeCounter == 0) {
                            GrapeToCorrections grapeToCorrections = new GrapeToCorrections(null, g, userVintage.getLocal_id());
                            WineDatabaseHelper.getGrapeToCorrectionsDao().insert(grapeToCorrections);
                        }
                    }
                }
                WineDatabaseHelper.getCorrectionsDao().insertOrReplace(userVintage.corrections);
            }

            if (userVintage.drinking_window != null) {
                if (local_cellar_entry != null) {
                    // The stored drinking window id is reused, so the insertOrReplace below
                    // overwrites the old window and does not create a new one.
                    userVintage.drinking_window.setId(local_cellar_entry.getDrinking_window_id());
                }

                WineDatabaseHelper.getDrinkingWindowDao().insertOrReplace(userVintage.drinking_window);
                userVintage.setDrinkingWindow(userVintage.drinking_window);

                // The row was already written above, so it is updated again to store the new
                // drinking window link.
                userVintage.update();
            }

            // If an exception skips this line, endTransaction in the finally block rolls back
            // every write made in this call.
            if (!in_transaction) {
                WineDatabaseHelper.database.setTransactionSuccessful();
            }
        } finally {
            if (!in_transaction) {
                WineDatabaseHelper.database.endTransaction();
            }
        }

        // Detaching happens after the transaction ends, so a later load of this row reads the
        // committed data and not the backend object that was passed in.
        WineDatabaseHelper.getUserVintageDao().detach(userVintage); // reload on next request.
    }
}
