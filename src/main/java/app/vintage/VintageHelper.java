/*
 * Static helpers that derive display values for vintages, from either locally stored entities or
 * backend response objects, and that persist backend vintages into the local database. The image
 * URI pickers choose a preferred size per device class and fall back through the other sizes when
 * one is missing. Most of those choices depend on isLowEndDevice, which caches the heap limit in
 * maxMemoryMb. Rating, winery, region and name helpers read through the vintage's wine, region and
 * winery links. saveVintage writes a vintage and its related rows in one transaction, joining a
 * caller's transaction if one is open, and saveVintages batches it.
 */
package app.vintage;

import android.net.Uri;
import android.text.TextUtils;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.database.WineDatabaseHelper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.vivinomodels.GrapeToVintage;
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.R;
import com.soltator.restmanager.vivinomodels.AwardBackend;
import com.soltator.restmanager.vivinomodels.ExpertReviewBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.VintageToplistRankingBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineCriticReviewBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.AbstractDao;
public class VintageHelper {

    /**
     * -1 means the heap limit has not been measured yet; isLowEndDevice fills it once, in MB,
     * under the class lock.
     */
    public static long maxMemoryMb = -1;
    public static final int NONE = 0;
    /** Below this many ratings the wine page shows the exact small count. */
    public static final int MIN_RATINGS_COUNT = 10;

    /**
     * Appends the vintage year to the wine name, separated by a space.
     * "N.V." is shown as the localized non-vintage label; "U.V." leaves the name unchanged.
     */
    public static String appendVintageYear(String wineName, String vintageYear) {
        // Starts as the raw name, so a "U.V." year in any case returns the name untouched, even
        // when it is null.
        String vintageString = wineName;

        // Matches case-insensitively, so "n.v." also gets the localized non-vintage label from the
        // app's string resources.
        if ("N.V.".equalsIgnoreCase(vintageYear)) {
            vintageString = (wineName != null ? wineName : "") + " " + CoreApplication.instance.getString(R.string.n_v);
        } else if (!"U.V.".equalsIgnoreCase(vintageYear)) {
            // A null name or year becomes empty text. ("Rioja", "2015") gives "Rioja 2015",
            // ("Rioja", null) gives "Rioja " with a trailing space, and (null, "2015") gives "
            // 2015".
            vintageString = (wineName != null ? wineName : "") + " " + (vintageYear != null ? vintageYear : "");
        }

        return vintageString;
    }

    /**
     * Low-end means a density of 160 dpi or less, or else a heap limit of 200 MB or less. For
     * example, 320 dpi with a 192 MB heap is low-end, while 320 dpi with 256 MB is not. Density is
     * checked first, so the heap is never measured on low-density screens.
     */
    public static boolean isLowEndDevice() {
        if (!(getScreenDensity() > 160)) return true;
        long maxLong;
        // Locks on the class so that concurrent first calls store the heap limit only once; later
        // calls just read the cached value.
        synchronized (VintageHelper.class) {
            if (maxMemoryMb == -1) {
                // Converts maxMemory bytes to whole MB, truncating; 268435456 bytes gives 256.
                maxMemoryMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
            }
            maxLong = maxMemoryMb;
        }
        return !(maxLong > 200);
    }

    public static int getScreenDensity() {
        return CoreApplication.instance.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Returns an empty Statistics for a null vintage or one without statistics. When the vintage's
     * own status is BELOW_THRESHOLD and its wine has an average, the wine-level average and count
     * are used, and only in that case is the status copied into the result. Otherwise the
     * vintage's own average and count are used.
     */
    public static Statistics getRatingStatistics(Vintage vintageItem) {
        Statistics statistics = new Statistics();
        if (vintageItem != null) {
            VintageStatistics vintageStatistics = vintageItem.getLocal_statistics();
            Wine wine = vintageItem.getLocal_wine();
            if (vintageStatistics != null) {
                if (wine != null && wine.getLocal_statistics() != null &&
                        wine.getLocal_statistics().getRatings_average() != null &&
                        StatisticsStatus.BELOW_THRESHOLD.equals(vintageStatistics.getStatus())) {
                    statistics.ratingsAverage = wine.getLocal_statistics().getRatings_average();
                    statistics.ratingsCount = wine.getLocal_statistics().getRatings_count();
                    statistics.status = vintageStatistics.getStatus();
                } else {
                    statistics.ratingsAverage = vintageStatistics.getRatings_average();
                    statistics.ratingsCount = vintageStatistics.getRatings_count();
                }
            }
        }
        return statistics;
    }

    /**
     * Makes the same choice as the entity overload, but nothing checks the vintage or its
     * statistics for null, so both must be non-null.
     */
    public static Statistics getRatingStatistics(VintageBackend vintageItem) {
        Statistics statistics = new Statistics();
        VintageStatistics vintageStatistics = vintageItem.statistics;
        WineBackend wine = vintageItem.wine;
        if (wine != null && wine.statistics != null &&
                wine.statistics.getRatings_average() != null &&
                StatisticsStatus.BELOW_THRESHOLD.equals(vintageStatistics.getStatus())) {
            statistics.ratingsAverage = wine.statistics.getRatings_average();
            statistics.ratingsCount = wine.statistics.getRatings_count();
            statistics.status = vintageStatistics.getStatus();
        } else {
            statistics.ratingsAverage = vintageStatistics.getRatings_average();
            statistics.ratingsCount = vintageStatistics.getRatings_count();
        }
        return statistics;
    }

    /**
     * On high-end devices, tries the vintage image's large label, then its medium label, then its
     * largest variation, and finally the wine image's largest variation. On low-end devices, tries
     * the medium label, then the large label, then the smallest variation, and finally the wine
     * image's smallest variation. Returns null for a null vintage or when nothing is found.
     */
    public static Uri getLabelImageUri(Vintage vintageItem) {
        Uri labelUri = null;
        if (vintageItem != null) {
            if (!isLowEndDevice()) {
                WineImage wineImage = vintageItem.getWineImage();
                if (wineImage != null) {
                    if (getLabelLargeOrMediumUri(wineImage) != null) {
                        labelUri = getLabelLargeOrMediumUri(wineImage);
                    } else {
                        labelUri = getVariationLargeUri(wineImage);
                    }
                }
                // Falls back to the wine-level image only when the vintage's own image yielded no
                // URI.
                if (labelUri == null && vintageItem.getLocal_wine() != null &&
                        vintageItem.getLocal_wine().getWineImage() != null) {
                    wineImage = vintageItem.getLocal_wine().getWineImage();
                    labelUri = getVariationLargeUri(wineImage);
                }
            } else {
                WineImage wineImage = vintageItem.getWineImage();
                if (wineImage != null) {
                    labelUri = getLabelMediumUri(wineImage);

                    if (labelUri == null) {
                        labelUri = getVariationSmallUri(wineImage);
                    }
                }
                if (labelUri == null && vintageItem.getLocal_wine() != null &&
                        vintageItem.getLocal_wine().getWineImage() != null) {
                    WineImage wineImage1 = vintageItem.getLocal_wine().getWineImage();

                    labelUri = getVariationSmallUri(wineImage1);
                }
            }
        }

        return labelUri;
    }

    /**
     * Uses the medium-first label chain on low-end devices and the large-first chain otherwise; a
     * null vintage or image gives null.
     */
    public static Uri getBackendLabelImageUri(VintageBackend vintageItem) {
        Uri uri = null;
        if (vintageItem != null) {
            if (isLowEndDevice()) {
                uri = getBackendLabelMediumUri(vintageItem.image);
            } else {
                uri = getBackendLabelLargeUri(vintageItem.image);
            }
        }
        return uri;
    }

    /**
     * Order: label_large, then label_medium, then the generic large and then medium variation.
     */
    public static Uri getBackendLabelLargeUri(WineImageBackend image) {
        if (image != null && image.variations != null) {
            Uri largeUri = image.variations.label_large;
            if (largeUri == null) {
                largeUri = image.variations.label_medium;
            }
            if (largeUri == null) {
                largeUri = getVariationLargeUri(image.variations);
            }
            return largeUri;
        }
        return null;
    }

    /**
     * Reverses the large chain: label_medium, then label_large, then the generic medium and then
     * large variation.
     */
    public static Uri getBackendLabelMediumUri(WineImageBackend image) {
        if (image != null && image.variations != null) {
            Uri largeUri = image.variations.label_medium;
            if (largeUri == null) {
                largeUri = image.variations.label_large;
            }
            if (largeUri == null) {
                largeUri = getVariationMediumUri(image.variations);
            }
            return largeUri;
        }
        return null;
    }

    /**
     * Returns label_large, else label_medium; a null image gives null.
     */
    public static Uri getLabelLargeOrMediumUri(WineImage wineImage) {
        Uri largeUri = null;
        if (wineImage != null) {
            largeUri = wineImage.getLabel_large();
            if (wineImage.getLabel_large() == null) {
                largeUri = wineImage.getLabel_medium();
            }
        }
        return largeUri;
    }

    /**
     * Returns label_medium, else label_large; a null image gives null.
     */
    public static Uri getLabelMediumUri(WineImage wineImage) {
        Uri mediumUri = null;
        if (wineImage != null) {
            mediumUri = wineImage.getLabel_medium();
            if (wineImage.getLabel_medium() == null) {
                mediumUri = wineImage.getLabel_large();
            }
        }
        return mediumUri;
    }

    /**
     * Unlike the WineImage overload, the order depends on the device: medium first on low-end
     * devices, large first otherwise.
     */
    public static Uri getLabelMediumUri(ImageVariations image) {
        Uri mediumUri = null;
        if (image != null) {
            if (isLowEndDevice()) {
                mediumUri = image.label_medium;
                if (mediumUri == null) {
                    mediumUri = image.label_large;
                }
            } else {
                mediumUri = image.label_large;
                if (mediumUri == null) {
                    mediumUri = image.label_medium;
                }
            }
        }
        return mediumUri;
    }

    /**
     * Returns large, else medium; small is not consulted for this type.
     */
    public static Uri getVariationLargeUri(ImageVariations image) {
        Uri largeUri = null;
        if (image != null) {
            largeUri = image.large;
            if (image.large == null) {
                largeUri = image.medium;
            }
        }
        return largeUri;
    }

    /**
     * Returns medium, else large; null when the variations are null.
     */
    public static Uri getVariationMediumUri(ImageVariations image) {
        Uri mediumUri = null;
        if (image != null) {
            mediumUri = image.medium;
            if (image.medium == null) {
                mediumUri = image.large;
            }
        }
        return mediumUri;
    }

    /**
     * Descends large, medium, small, so the biggest available variation wins.
     */
    public static Uri getVariationLargeUri(WineImage image) {
        Uri largeUri = null;
        if (image != null) {
            largeUri = image.getVariation_large();
            if (image.getVariation_large() == null) {
                largeUri = image.getVariation_medium();
            }
            if (largeUri == null) {
                largeUri = image.getVariation_small();
            }
        }
        return largeUri;
    }

    /**
     * Ascends small, medium, large, the reverse of getVariationLargeUri for the same image.
     */
    public static Uri getVariationSmallUri(WineImage image) {
        Uri smallUri = null;
        if (image != null) {
            smallUri = image.getVariation_small();
            if (image.getVariation_small() == null) {
                smallUri = image.getVariation_medium();
            }
            if (smallUri == null) {
                smallUri = image.getVariation_large();
            }
        }
        return smallUri;
    }

    /**
     * Low-end devices prefer the smallest available bottle image and others the largest, each
     * falling through medium to the opposite size. Null when the vintage or its image is missing
     * or all three sizes are null.
     */
    public static Uri getBottleImageUri(Vintage vintageItem) {
        Uri bottleUri = null;
        if (vintageItem != null) {
            WineImage wineImage = vintageItem.getWineImage();
            if (wineImage != null) {
                if (isLowEndDevice()) {
                    if (wineImage.getBottle_small() != null) {
                        bottleUri = wineImage.getBottle_small();
                    } else if (wineImage.getBottle_medium() != null) {
                        bottleUri = wineImage.getBottle_medium();
                    } else {
                        bottleUri = wineImage.getBottle_large();
                    }
                } else {
                    if (wineImage.getBottle_large() != null) {
                        bottleUri = wineImage.getBottle_large();
                    } else if (wineImage.getBottle_medium() != null) {
                        bottleUri = wineImage.getBottle_medium();
                    } else {
                        bottleUri = wineImage.getBottle_small();
                    }
                }
            }
        }
        return bottleUri;
    }

    /**
     * Applies the same size order as the entity overload, read from the backend image's
     * variations; missing variations give null.
     */
    public static Uri getBottleImageUri(VintageBackend vintageItem) {
        Uri bottleUri = null;
        if (vintageItem != null) {
            WineImageBackend wineImage = vintageItem.image;
            if (wineImage != null && wineImage.variations != null) {
                if (isLowEndDevice()) {
                    bottleUri = wineImage.variations.bottle_small;
                    if (bottleUri == null) {
                        bottleUri = wineImage.variations.bottle_medium;
                    }
                    if (bottleUri == null) {
                        bottleUri = wineImage.variations.bottle_large;
                    }
                } else {
                    bottleUri = wineImage.variations.bottle_large;
                    if (bottleUri == null) {
                        bottleUri = wineImage.variations.bottle_medium;
                    }
                    if (bottleUri == null) {
                        bottleUri = wineImage.variations.bottle_small;
                    }
                }
            }
        }
        return bottleUri;
    }

    /**
     * Returns "" rather than null when nothing is found. A light winery's non-empty name is used
     * only when the wine has no winery id. With an id, the name comes from the winery row loaded
     * from the database, and a missing row or empty name yields "". The vintage itself must be
     * non-null.
     */
    public static String getWineryName(Vintage vintageItem) {
        String winery = "";
        if (vintageItem.getLocal_wine() != null) {
            if (vintageItem.getLocal_wine().getWinery_id() == null && vintageItem.getLocal_wine().getLightWinery() != null
                    && !TextUtils.isEmpty(vintageItem.getLocal_wine().getLightWinery().getName())) {
                winery = vintageItem.getLocal_wine().getLightWinery().getName();
            } else {
                Winery wineryItem = null;
                if (vintageItem.getLocal_wine().getWinery_id() != null) {
                    // A greenDAO load by key returns null when no row exists, which the check
                    // below turns into "".
                    wineryItem = WineDatabaseHelper.getWineryDao().load(vintageItem.getLocal_wine().getWinery_id());
                }
                if (wineryItem != null && !TextUtils.isEmpty(wineryItem.getName())) {
                    winery = wineryItem.getName();
                }
            }
        }
        return winery;
    }

    /**
     * Applies the same rules as the entity overload, reading the backend wine's light_winery
     * field.
     */
    public static String getWineryName(VintageBackend vintageItem) {
        String winery = "";
        if (vintageItem.wine != null) {
            if (vintageItem.wine.getWinery_id() == null && vintageItem.wine.light_winery != null
                    && !TextUtils.isEmpty(vintageItem.wine.light_winery.getName())) {
                winery = vintageItem.wine.light_winery.getName();
            } else {
                Winery wineryItem = null;
                if (vintageItem.wine.getWinery_id() != null) {
                    wineryItem = WineDatabaseHelper.getWineryDao().load(vintageItem.wine.getWinery_id());
                }
                if (wineryItem != null && !TextUtils.isEmpty(wineryItem.getName())) {
                    winery = wineryItem.getName();
                }
            }
        }
        return winery;
    }

    /**
     * Takes the country from the wine's region first, then from the light winery if non-empty,
     * then from the winery's region. A region that exists but has no country still wins, so the
     * later sources are not tried. Null for a null vintage or wine.
     */
    public static String getCountry2(Vintage vintageItem) {
        String country = null;
        if (vintageItem != null && vintageItem.getLocal_wine() != null) {
            if (vintageItem.getLocal_wine() != null) {
                if (vintageItem.getLocal_wine().getLocal_region() != null) {
                    country = vintageItem.getLocal_wine().getLocal_region().getCountry();
                } else if (vintageItem.getLocal_wine().getLightWinery() != null && !TextUtils.isEmpty(vintageItem.getLocal_wine().getLightWinery().getCountry())) {
                    country = vintageItem.getLocal_wine().getLightWinery().getCountry();
                } else if (vintageItem.getLocal_wine().getLocal_winery() != null && vintageItem.getLocal_wine().getLocal_winery().getLocal_region() != null) {
                    country = vintageItem.getLocal_wine().getLocal_winery().getLocal_region().getCountry();
                }
            }
        }
        return country;
    }

    /**
     * Follows the same source order as getCountry2 but returns region names; a present region with
     * a null name also stops the search.
     */
    public static String getRegionName(Vintage vintageItem) {
        String name = null;
        if (vintageItem != null && vintageItem.getLocal_wine() != null) {
            if (vintageItem.getLocal_wine() != null) {
                if (vintageItem.getLocal_wine().getLocal_region() != null) {
                    name = vintageItem.getLocal_wine().getLocal_region().getName();
                } else if (vintageItem.getLocal_wine().getLightWinery() != null && !TextUtils.isEmpty(vintageItem.getLocal_wine().getLightWinery().getRegion())) {
                    name = vintageItem.getLocal_wine().getLightWinery().getRegion();
                } else if (vintageItem.getLocal_wine().getLocal_winery() != null && vintageItem.getLocal_wine().getLocal_winery().getLocal_region() != null) {
                    name = vintageItem.getLocal_wine().getLocal_winery().getLocal_region().getName();
                }
            }
        }
        return name;
    }

    /**
     * Passes the wine name, or null when there is no wine, to appendVintageYear. "Barolo" with
     * "2016" gives "Barolo 2016"; with no wine it gives " 2016". The vintage must be non-null.
     */
    public static String getWineNameWithYear(Vintage vintageItem) {
        String year = vintageItem.getYear();
        String wineNameWithYear = vintageItem.getLocal_wine() != null ? vintageItem.getLocal_wine().getName() : null;
        return appendVintageYear(wineNameWithYear, year);
    }

    public static String getWineNameWithYear(VintageBackend vintageItem) {
        String year = vintageItem.getYear();
        String wineNameWithYear = vintageItem.wine != null ? vintageItem.wine.getName() : null;
        return appendVintageYear(wineNameWithYear, year);
    }

    /**
     * "N.V." or "8888" becomes 8888 and "U.V." or "9999" becomes 9999, with the letter codes
     * matched case-insensitively. Other text is parsed in base 10. Null vintage, empty year or
     * non-numeric text gives null; e.g. "2015" gives 2015, "n.v." gives 8888 and "abc" gives null.
     */
    public static Integer parseYear(Vintage vintage) {
        Integer year = null;
        if (vintage == null || TextUtils.isEmpty(vintage.getYear())) return year;
        if ("N.V.".equalsIgnoreCase(vintage.getYear()) || "8888".equals(vintage.getYear())) {
            year = 8888;
        } else if ("U.V.".equalsIgnoreCase(vintage.getYear()) || "9999".equals(vintage.getYear())) {
            year = 9999;
        } else {
            try {
                year = Integer.parseInt(vintage.getYear(), 10);
            } catch (NumberFormatException ignore) {
            }
        }
        return year;
    }

    /**
     * True for "9999", an exact-case "U.V.", or a null or empty year. Here "N.V." and "8888" are
     * not counted.
     */
    public static boolean isNonVintage(Vintage vintage) {
        return vintage != null && ("9999".equals(vintage.getYear()) ||
                "U.V.".equals(vintage.getYear()) ||
                TextUtils.isEmpty(vintage.getYear()));
    }

    /**
     * Highlights (the wine's vintages on sale) exist only where the shop sells: in the shop
     * markets. Elsewhere the wine page shows the plain other-vintages row instead.
     */
    public static boolean hasHighlights(Vintage vintage) {
        // A null vintage gives false in every market.
        return vintage != null && com.soltator.MainApplication.isInShopMarkets();
    }

    /**
     * Returns null as soon as the user vintage, its vintage or that vintage's wine is missing.
     */
    public static VintageType getVintageType(UserVintage userVintage) {
        if (userVintage == null || userVintage.getLocal_vintage() == null ||
                userVintage.getLocal_vintage().getLocal_wine() == null) return null;
        return userVintage.getLocal_vintage().getLocal_wine().getVintage_type();
    }

    /**
     * Persists a backend vintage and its related objects. Child rows are written first so their
     * ids can be set on the vintage before its row is replaced. The drinking window comes last
     * because it needs the stored vintage's window id. cleanupRelationships is passed only to
     * WineDataSaver.saveWine.
     */
    public static void saveVintage(VintageBackend vintageBackend, boolean cleanupRelationships) {
        boolean log = ApiClient.debugEnabled;
        if (log) {
            String method = Thread.currentThread().getStackTrace()[3].getMethodName();
        }
        // If a caller already has a transaction open, this method joins it and neither commits nor
        // ends it. Otherwise it owns the transaction, so an exception skips
        // setTransactionSuccessful and the finally block's endTransaction rolls everything back.
        boolean isInitialTransaction = WineDatabaseHelper.isInTransaction();
        if (!isInitialTransaction) {
            WineDatabaseHelper.beginTransaction();
        }
        try {
            if (vintageBackend.wine != null) {
                WineDataSaver.saveWine(vintageBackend.wine, cleanupRelationships);
                // Copies the saved wine's id onto the vintage so the vintage row links to it.
                vintageBackend.setWine_id(vintageBackend.wine.getId());
            }

            if (vintageBackend.image != null && vintageBackend.image.variations != null) {
                CheckoutUtils.saveWineImage(vintageBackend.image);
                // The image is linked by its location, which serves as its id.
                vintageBackend.setImage_id(vintageBackend.image.getLocation());
            }

            if (vintageBackend.expert_reviews != null) {
                // A review with a reviewer stores the reviewer first and then takes its id and
                // this vintage's id. A review without one is still written, keeping whatever ids
                // it already had.
                for (ExpertReviewBackend reviewItem : vintageBackend.expert_reviews) {
                    if (reviewItem.expert_reviewer != null) {
                        WineDatabaseHelper.daoSession.getExpertReviewerDao().insertOrReplace(reviewItem.expert_reviewer);
                        reviewItem.setExpertId(reviewItem.expert_reviewer.getId());
                        reviewItem.setVintageId(vintageBackend.getId());
                    }
                    WineDatabaseHelper.getExpertReviewDao().insertOrReplace(reviewItem);
                }
            }

            if (vintageBackend.wine_critic_reviews != null) {
                for (WineCriticReviewBackend wineCriticReviewItem : vintageBackend.wine_critic_reviews) {
                    // A vintage id of 0 means the backend sent none, so this vintage's id is
                    // filled in; a nonzero id is kept.
                    if (wineCriticReviewItem.getVintage_id() == 0) {
                        wineCriticReviewItem.setVintage_id(vintageBackend.getId());
                    }
                    WineDatabaseHelper.daoSession.getWineCriticReviewDao().insertOrReplace(wineCriticReviewItem);
                }
            }

            if (vintageBackend.awards != null) {
                for (AwardBackend awardItem : vintageBackend.awards) {
                    if (awardItem.getVintage_id() == 0) {
                        awardItem.setVintage_id(vintageBackend.getId());
                    }
                    if (awardItem.getWine_id() == 0 && vintageBackend.wine != null) {
                        awardItem.setWine_id(vintageBackend.wine.getId());
                        if (awardItem.getYear() == 0) {
                            try {
                                // The award year is parsed from the vintage year. "2015" gives
                                // 2015, while "N.V." throws, and the continue moves on to the next
                                // award without writing this one.
                                awardItem.setYear(Integer.parseInt(vintageBackend.getYear()));
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            WineDatabaseHelper.daoSession.getAwardDao().insertOrReplace(awardItem);
                        }
                    }
                }
            }

            if (vintageBackend.wine_facts != null) {
                // The facts row is keyed to this vintage's id before being written.
                vintageBackend.wine_facts.setVintage_id(vintageBackend.getId());
                WineDatabaseHelper.daoSession.getWineFactsDao().insertOrReplace(vintageBackend.wine_facts);
            }

            if (vintageBackend.grape_composition != null) {
                // Deletes this vintage's stored grape rows first so the backend composition
                // replaces them rather than merging. Any failure during the delete is swallowed,
                // and inserting still goes ahead.
                try {
                    AbstractDao grapeToVintageDao = WineDatabaseHelper.getGrapeToVintageDao();
                    QueryBuilder grapeQueryBuilder = WineDatabaseHelper.getGrapeToVintageDao().queryBuilder();
                    grapeQueryBuilder.where(GrapeToVintageDao.Properties.VintageId.eq(vintageBackend.getId()));
                    grapeToVintageDao.deleteInTx(grapeQueryBuilder.list());
                } catch (Exception ignore) {
                }

                for (Map.Entry<Long, Integer> compositionItem : vintageBackend.grape_composition.entrySet()) {
                try {
                        // Each map entry becomes a new row with a null id alongside this vintage's
                        // id; the integer value is stored as a float.
                        GrapeToVintage composition = new GrapeToVintage(null, compositionItem.getKey(), vintageBackend.getId(), compositionItem.getValue().floatValue());
                        WineDatabaseHelper.getGrapeToVintageDao().insertOrReplace(composition);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                }
            }

            // Refresh.
            if (vintageBackend.top_list_rankings != null) {
                try {
                    AbstractDao rankingDao = WineDatabaseHelper.getVintageTopListRankingDao();
                    QueryBuilder rankingQueryBuilder = WineDatabaseHelper.getVintageTopListRankingDao().queryBuilder();
                    rankingQueryBuilder.where(VintageTopListRankingDao.Properties.VintageId.eq(vintageBackend.getId()));
                    // Removes the vintage's old rankings so only the backend's current list
                    // remains. Each new ranking then saves its top list first and points at it and
                    // at this vintage.
                    rankingDao.deleteInTx(rankingQueryBuilder.list());
                } catch (Exception ignore) {
                }
                for (VintageToplistRankingBackend topListRanking : vintageBackend.top_list_rankings) {
                    CheckoutUtils.saveTopList(topListRanking.top_list);
                    topListRanking.setTopListId(topListRanking.top_list.getId());
                    topListRanking.setVintageId(vintageBackend.getId());
                    WineDatabaseHelper.getVintageTopListRankingDao().insertOrReplace(topListRanking);
                }
            }

            if (vintageBackend.statistics != null) {
                // The statistics row shares the vintage's id.
                vintageBackend.statistics.setId(vintageBackend.getId());
                WineDatabaseHelper.daoSession.getVintageStatisticsDao().insertOrReplace(vintageBackend.statistics);
            }

            // Backend data without a ratings distribution keeps the one already stored locally;
            // otherwise the insertOrReplace below would write the field as null.
            if (vintageBackend.getRatings_distribution() == null) {
                Vintage localVintage = WineDatabaseHelper.getVintageDao().load(vintageBackend.getId());
                if (localVintage != null) {
                    vintageBackend.setRatings_distribution(localVintage.getRatings_distribution());
                }
            }

            if (vintageBackend.verified_price != null) {
                WineDatabaseHelper.getVintageDao().deleteByKey(vintageBackend.getId());
                WineDataSaver.savePrice(vintageBackend.verified_price);
                vintageBackend.setVerified_price_id(vintageBackend.verified_price.getId());
            }
            // Writes the vintage row with every id gathered above.
            WineDatabaseHelper.getVintageDao().insertOrReplace(vintageBackend);

            if (vintageBackend.ranking != null) {
                // The ranking row shares the vintage's id.
                vintageBackend.ranking.setId(vintageBackend.getId());
                WineDatabaseHelper.getVintageRankingDao().insertOrReplace(vintageBackend.ranking);
            }
            // Detaching from the DAO's identity cache makes the query below read the row back from
            // the database instead of returning this backend object.
            WineDatabaseHelper.getVintageDao().detach(vintageBackend);
            QueryBuilder vintageLocalQueryBuilder = WineDatabaseHelper.getVintageDao().queryBuilder();
            vintageLocalQueryBuilder.where(VintageDao.Properties.Id.eq(vintageBackend.getId()));
            Vintage localVintage = (Vintage) vintageLocalQueryBuilder.unique();
            if (vintageBackend.drinking_window != null) {
                if (localVintage != null) {
                    // Reusing the stored vintage's window id makes insertOrReplace overwrite that
                    // window row instead of adding another.
                    vintageBackend.drinking_window.setId(localVintage.getDrinking_window_id());
                }
                WineDatabaseHelper.getDrinkingWindowDao().insertOrReplace(vintageBackend.drinking_window);
                vintageBackend.setDrinkingWindow(vintageBackend.drinking_window);
                // Writes the vintage again so its row records the window link set just above.
                vintageBackend.update();
            } else if (localVintage != null && localVintage.getDrinkingWindow() != null) {
                localVintage.getDrinkingWindow().delete();
            }
            if (!isInitialTransaction) {
                // Only the transaction's owner marks it successful, so a joined transaction's fate
                // stays with its caller.
                WineDatabaseHelper.database.setTransactionSuccessful();
            }
        } finally {
            if (!isInitialTransaction) {
                WineDatabaseHelper.database.endTransaction();
            }
        }
    }

    /**
     * Saves each backend vintage through saveVintage inside one transaction, or the caller's, and
     * returns the stored entities in input order, each loaded fresh by id. Relationship cleanup is
     * off for every item. An empty list returns an empty list. An exception from any item stops
     * the loop and, when this method owns the transaction, rolls back all items.
     */
    public static List<Vintage> saveVintages(List<VintageBackend> vintageBackendItems) {
        List<Vintage> vintageItems = new ArrayList<Vintage>(vintageBackendItems.size());
        boolean isInitialTransaction = WineDatabaseHelper.isInTransaction();
        if (!isInitialTransaction) {
            WineDatabaseHelper.beginTransaction();
        }
        try {
            for (VintageBackend vintageBackendItem : vintageBackendItems) {
                VintageHelper.saveVintage(vintageBackendItem, false);
                // Loads by id after saving so the list holds database entities rather than the
                // backend objects.
                vintageItems.add(WineDatabaseHelper.getVintageDao().load(vintageBackendItem.getId()));
            }
            if (!isInitialTransaction) {
                WineDatabaseHelper.database.setTransactionSuccessful();
            }
        } finally {
            if (!isInitialTransaction) {
                WineDatabaseHelper.database.endTransaction();
            }
        }
        return vintageItems;
    }

    public static Uri getVariationUriForDensity(WineImage wineImage) {
        Uri imageUrl;
        // Below 480 dpi uses the small-first chain, otherwise the large-first chain; 420 dpi picks
        // small first, while 480 dpi picks large first.
        if (VintageHelper.getScreenDensity() < 480) {
            imageUrl = VintageHelper.getVariationSmallUri(wineImage);
        } else {
            imageUrl = VintageHelper.getVariationLargeUri(wineImage);
        }
        return imageUrl;
    }

    /**
     * Medium-first on low-end devices, large-first otherwise; a null variations object gives null
     * either way.
     */
    public static Uri getVariationUri(ImageVariations imageVariations) {
        Uri uri = null;

        if (VintageHelper.isLowEndDevice()) {
            uri = VintageHelper.getVariationMediumUri(imageVariations);
        } else {
            uri = VintageHelper.getVariationLargeUri(imageVariations);
        }

        return uri;
    }

    public static Uri getLocalImageUri(WineImage wineImage) {
        if (wineImage != null && !TextUtils.isEmpty(wineImage.getLocation()) && wineImage.getLocation().startsWith("file:///")) {
            return Uri.parse(wineImage.getLocation());
        }
        if (VintageHelper.isLowEndDevice()) {
            return VintageHelper.getVariationSmallUri(wineImage);
        }
        return VintageHelper.getVariationLargeUri(wineImage);
    }
}
