/*
 * Combines a user vintage with flattened display data (names, prices, review, statistics, images)
 * into one list item. Fields are public and are set directly by whatever fills the object, and
 * most getters hand them back unchanged. A few getters instead delegate to inherited UserVintage
 * accessors for the cellar count, the creation and wishlist dates, the personal note and the local
 * vintage. Three values are derived rather than stored: match status falls back to Matched when
 * unset, the VC price is exposed only for two price types, and the wishlisted flag follows from
 * whether a wishlist date exists.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.othermodels.VintageType;

import d.v.callbacks.VintageListItem;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration"})
public class UserVintageUnified extends UserVintage implements VintageListItem {

    // The actionType field below is a plain String, not this enum, so getActionType returns the
    // raw string and any mapping to these constants happens elsewhere.
    public enum ActionType {
        WAS_RATED,
        WAS_ADDED,
        WAS_WISHLISTED,
        WAS_SCANNED,
        WAS_ADDED_CELLAR
    }

    // The constant names mirror the public fields below, for example PRICE_AMOUNT_UNI and
    // priceAmountUni. Inserting or reordering entries changes ordinal() for every later constant.
    @SuppressWarnings("UnusedDeclaration")
    public enum CustomColumns {
        _id,
        SECTION,
        VINTAGE_YEAR_UNI,
        WINE_NAME_UNI,
        WINERY_NAME_UNI,
        REGION_NAME_UNI,
        COUNTRY_CODE,
        VINTAGE_STATISTICS_AVG_RATING,
        MEDIAN_AMOUNT,
        MEDIAN_TYPE,
        MARKET_PRICE_ID,
        MARKET_PRICE_AMOUNT,
        MARKET_PRICE_TYPE,
        PRICE_PLACE_NAME,
        PRICE_AMOUNT,
        PRICE_AMOUNT_UNI,
        PRICE_BOTTLE_QUANTITY,
        PRICE_CURRENCY,
        _REVIEW_ID,
        LOCAL_REVIEW_ID,
        REVIEW_NOTE,
        REVIEW_DATE,
        REVIEW_RATING,
        REVIEW_ACTIVITY_ID,
        MATCH_STATUS,
        UPLOAD_STATUS,
        FEATURED,
        PLACE_NAME,
        DRINKING_WINDOW_END_YEAR,
        DRINKING_WINDOW_START_YEAR,
        ACTIVITY_STATISTICS_COMMENTS_COUNT,
        ACTIVITY_STATISTICS_LIKES_COUNT,
        STATISTICS_RATINGS_AVERAGE_UNI,
        EXPERT_REVIEW_DATA,
        CURRENCY,
        USER_IMAGE,
        IMAGE,
        ACTION,
        VINTAGE_TYPE
    }

    // May stay null; getMatchStatus reports a null value as Matched.
    public MatchStatus matchStatus;
    public Currency currency;
    public Currency priceCurrency;
    public UploadStatus uploadStatus;
    public String section;
    public float reviewRating;
    public String reviewNote;
    public Date reviewDate;
    public PriceAvailabilityType medianType;
    public float medianAmount;
    // Decides whether getVCPrice exposes marketPriceAmount. medianType plays no part in that
    // check.
    public PriceAvailabilityType priceType;
    public long marketPriceId;
    // Returned by getVCPrice only when priceType is vc or xdo.
    public float marketPriceAmount;
    public int priceBottleQuantity;
    public float priceAmount;
    public float priceAmountUni;
    public String placeName;
    public String pricePlaceName;
    public long localReviewId;
    public int drinkingWindowEndYear;
    public int drinkingWindowStartYear;
    public float statisticsRatingsAverage;
    public String countryCode;
    public String vintageYear;
    public String wineName;
    public String regionName;
    public String wineryName;
    // Boxed, so it can be null when no average is known. The primitive statisticsRatingsAverage
    // defaults to 0 instead.
    public Float avgRating;
    // Boxed counts that may be null, unlike the primitive int fields, which default to 0.
    public Integer activityStatisticsLikesCount;
    public Integer activityStatisticsCommentsCount;
    public String actionType;
    public long activityId;
    public long reviewId;
    public Uri userImage;
    public boolean featured;
    public Uri image;

    public VintageType vintageType;

    // Start empty rather than null. Their getters return these same lists, so changes a caller
    // makes to them show up in this object.
    public List<String> expertReviewerInitials = new ArrayList<String>();
    public List<Integer> expertReviewPoints = new ArrayList<Integer>();

    @Override
    public String getActionType() {
        return actionType;
    }

    public long getActivityId() {
        return activityId;
    }

    public Float getAvgRating() {
        return avgRating;
    }

    @Override
    public int getCellarCount() {
        // Delegates to the inherited snake_case accessor, as getCreatedAt, getPersonalNote,
        // getWishlistedAt and getVintage also do.
        return getCellar_count();
    }

    @Override
    public Integer getCommentsCount() {
        return activityStatisticsCommentsCount;
    }

	@Override
	public String getCountryCode() {
		return countryCode;
	}

	@Override
	public Date getCreatedAt() {
        return getCreated_at();
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public List<Integer> getExpertReviewPoints() {
        return expertReviewPoints;
    }

    @Override
    public List<String> getExpertReviewerInitials() {
        return expertReviewerInitials;
    }

	@Override
	public Uri getImageUri() {
		return image;
	}

    @Override
    public Integer getLikesCount() {
        return activityStatisticsLikesCount;
    }

    @Override
    public long getLocalReviewId() {
        return localReviewId;
    }

    @Override
    public MatchStatus getMatchStatus() {
        // A missing status is reported as Matched, so callers never see null from this getter.
        if(null == matchStatus) {
            return MatchStatus.Matched;
        }

        return matchStatus;
    }

    @Override
    public float getMedianAmount() {
        return medianAmount;
    }

    public PriceAvailabilityType getMedianType() {
        return medianType;
    }

    @Override
    public String getPersonalNote() {
        return getPersonal_note();
    }

    @Override
    public String getPlaceName() {
        return placeName;
    }

    @Override
    public double getPriceAmount() {
        // The stored float is widened to double to satisfy the interface's return type.
        return priceAmount;
    }

    public float getPriceAmountUni() {
        return priceAmountUni;
    }

    @Override
    public int getPriceBottleQuantity() {
        return priceBottleQuantity;
    }

    @Override
    public Currency getPriceCurrency() {
        return priceCurrency;
    }

    @Override
    public String getPricePlaceName() {
        return pricePlaceName;
    }

    @Override
    public String getRegionName() {
        return regionName;
    }

    @Override
    public Date getReviewDate() {
        return reviewDate;
    }

    @Override
    public long getReviewId() {
        return reviewId;
    }

    @Override
    public String getReviewNote() {
        return reviewNote;
    }

    @Override
    public float getReviewRating() {
        return reviewRating;
    }

    @Override
    public float getStatisticsRatingsAverage() {
        return statisticsRatingsAverage;
    }

    @Override
    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    @Override
    public Uri getUserImage() {
        return userImage;
    }

    @Override
    public Float getVCPrice() {
        // The constant is written first, so a null priceType yields false instead of throwing. For
        // example, priceType vc with marketPriceAmount 12.5 returns 12.5, while any other type or
        // null returns null.
        if (PriceAvailabilityType.vc.equals(priceType) || PriceAvailabilityType.xdo.equals(priceType)) {
            return marketPriceAmount;
        } else {
            return null;
        }
    }

    @Override
    public Vintage getVintage() {
        return getLocal_vintage();
    }

    public VintageType getVintageType() {
        return vintageType;
    }

    @Override
    public String getVintageYear() {
        return vintageYear;
    }

    @Override
    public String getWineName() {
        return wineName;
    }

    @Override
    public String getWineryName() {
        return wineryName;
    }

    @Override
    public Date getWishlistedAt() {
        return getWishlisted_at();
    }

    @Override
    public boolean isFeatured() {
        return featured;
    }

    @Override
    public boolean isWishListed() {
        // Wishlisted exactly when a wishlist date is present. There is no separate flag to keep in
        // step.
        return getWishlistedAt() != null;
    }

    @Override
    public UserVintage getUserVintage() {
        // This object is itself a UserVintage, so it returns itself.
        return this;
    }
}
