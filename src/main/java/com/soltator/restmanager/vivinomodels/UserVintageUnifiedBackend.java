/*
 * Adapts a backend user vintage into a VintageListItem, so list code can read it the same way as
 * other entries. Most getters walk the nested vintage, wine, region and winery chain, or the
 * price, review and label scan objects. When any link in that chain is missing, they return null,
 * zero or a fixed default instead of throwing. Extra fields hold the activity id, currency, user
 * context, statistics, the acting user in two forms and price availability. isWishListed is the
 * exception: it queries the local database and needs vintage to be set.
 */
package com.soltator.restmanager.vivinomodels;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.ExpertReviewer;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import app.checkout.util.CheckoutUtils;
import app.vintage.PriceAvailabilityHelper;
import app.vintage.VintageHelper;
import d.v.callbacks.VintageListItem;
import app.database.WineDatabaseHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class UserVintageUnifiedBackend extends UserVintageBackend implements VintageListItem
{
	/**
	 * Id of the activity this entry came from; it stays 0 when never assigned.
	 */
	public long activityId;
	public Currency currency;
	public UserContext userContext;
	public UserVintageUnified.ActionType actionType;
	/**
	 * Source of the like and comment counts; a null here makes both counts 0.
	 */
	public ActivityStatistics statistics;
	/**
	 * The acting user can be held as a database User here or as userBackend below; getUserImage
	 * and isFeatured check both forms.
	 */
	public User user;
	
	public UserBackend userBackend;
	/**
	 * Feeds getMedianAmount, getMedianType and getVCPrice; when it is null they return 0.0f, null
	 * and null.
	 */
	public PriceAvailabilityBackend priceAvailabilityBackend;

	public long getActivityId() {
		return activityId;
	}

	/**
	 * Returns null rather than zero when the vintage or its statistics are missing.
	 */
	public Float getAvgRating() {
		if(vintage == null || vintage.statistics == null) return null;
		else return vintage.statistics.getRatings_average();
	}

	@Override
	public Integer getCommentsCount() {
		// Missing statistics count as 0 comments, whereas getAvgRating yields null in the same
		// situation.
		if(statistics == null) return 0;
		else return statistics.getComments_count();
	}

	@Override
	public String getCountryCode() {
		// The country comes from the wine's region, so a missing vintage, wine or region gives
		// null.
		if(vintage == null || vintage.wine == null || vintage.wine.region == null) return null;
		else return vintage.wine.region.getCountry();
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
		// Builds one points value per expert review, in list order; for example, two reviews worth
		// 92 and 95 give [92, 95]. With no vintage or no reviews, the result is null, not an empty
		// list.
		if (vintage != null && vintage.expert_reviews != null && !vintage.expert_reviews.isEmpty()) {
			ArrayList<Integer> points = new ArrayList<>(vintage.expert_reviews.size());
			for (int i = 0, size = vintage.expert_reviews.size(); i < size; i++) {
				points.add(vintage.expert_reviews.get(i).getPoints());
			}
			return points;
		}
		return null;
	}

	@Override
	public List<String> getExpertReviewerInitials() {
		// Reviews without a reviewer are skipped. For example, three reviews where the middle one
		// has no reviewer give two initials, so this list need not line up by index with
		// getExpertReviewPoints.
		if (vintage != null && vintage.expert_reviews != null && !vintage.expert_reviews.isEmpty()) {
			ArrayList<String> initials = new ArrayList<>(vintage.expert_reviews.size());
			for (int i = 0, size = vintage.expert_reviews.size(); i < size; i++) {
				ExpertReviewer expertReviewer = vintage.expert_reviews.get(i).expert_reviewer;
				if (expertReviewer != null) {
					initials.add(expertReviewer.getInitials());
				}
			}
			return initials;
		}
		return null;
	}

	@Override
	public Uri getImageUri() {
		// Prefers this entry's own image location, passed through CheckoutUtils.addScheme before
		// parsing. Without one, it falls back to the label image that VintageHelper derives from
		// the vintage.
		return image != null && image.getLocation() != null ? Uri.parse(CheckoutUtils.addScheme(image.getLocation())) : VintageHelper.getBackendLabelImageUri(vintage);
	}

	@Override
	public String getActionType() {
		return null;
	}

	@Override
	public LabelScan getLabelScan() {
		return label_scan;
	}

	@Override
	public Integer getLikesCount () {
		if(statistics == null) return 0;
		else return statistics.getLikes_count();
	}

	@Override
	public MatchStatus getMatchStatus() {
		// Without a label scan, or when the scan has no status, the entry counts as Matched.
		return label_scan != null && label_scan.getMatch_status() != null ? label_scan.getMatch_status() : MatchStatus.Matched;
	}

	/**
	 * A missing availability object or a missing median both yield 0.0f.
	 */
	@Override
	public float getMedianAmount()
	{
		if(priceAvailabilityBackend != null && priceAvailabilityBackend.median != null)
		{
			return priceAvailabilityBackend.median.amount;
		}
		else { return 0.0f; }
	}

	/**
	 * Returns the median's price type, or null if priceAvailability or its median is null
	 * @return median type
	 */

	public PriceAvailabilityType getMedianType()
	{
		if(priceAvailabilityBackend != null && priceAvailabilityBackend.median != null)
		{
			return priceAvailabilityBackend.median.type;
		}
		else { return null; }
	}

	/**
	 * Returns the place where scan was made
	 * @return place name
	 */

	@Override
	public String getPlaceName(){
		return this.scan_location != null ? this.scan_location.getName() : null;
	}

	/**
	 * Returns the amount of VintagePrice
	 * @return price amount
	 */

	@Override
	public double getPriceAmount(){
		// A missing price gives 0.0.
		return this.price != null ? this.price.getAmount() : 0.0;
	}

	/**
	 * Returns the bottle quantity of VintagePrice
	 * @return bottle quantity
	 */

	@Override
	public int getPriceBottleQuantity(){
		// A missing price gives a quantity of 0.
		return this.price != null ? this.price.getBottle_quantity() : 0;
	}

	/**
	 * Returns the currency of VintagePrice
	 * @return price currency
	 */

	@Override
	public Currency getPriceCurrency(){
		// A missing price gives a null currency.
		return this.price != null ? this.price.getCurrency() : null;
	}

	/**
	 * Returns UserVintageBackend's VintagePrice's Place's name
	 * @return vintage price's place name
	 */

	@Override
	public String getPricePlaceName(){
		// Returns null when either the price or its location is missing.
		return this.price != null && this.price.location != null ? this.price.location.getName() : null;
	}

	@Override
	public String getRegionName()
	{
		if(vintage == null ||
				vintage.wine == null ||
				vintage.wine.region == null) return null;
		else return vintage.wine.region.getName();
	}

	@Override
	public String getPersonalNote()
	{
		return null;
	}

	/**
	 * Returns the review created_at date
	 *
	 * @return null or review created_at date
	 */

	@Override
	public Date getReviewDate() {
		return this.review != null && this.review.getCreated_at() != null ? this.review.getCreated_at() : null;
	}

	/**
	 * Returns the review id
	 *
	 * @return 0 or review id
	 */

	@Override
	public long getReviewId () {
		return this.review != null ? this.review.getId() : 0;
	}

	@Override
	public long getLocalReviewId () {
		// Fixed at 0; only the backend review id is exposed, through getReviewId.
		return 0;
	}

	/**
	 * Returns the review's note, or null if UserVintage or the review is null
	 *
	 * @return null or note
	 */

	@Override
	public String getReviewNote()
	{
		return this.review != null && this.review.getNote() != null ? this.review.getNote() : null;
	}

	/**
	 * Returns the reviews rating, or 0.0f if UserVintageBackend or Review is null
	 *
	 * @return the rating
	 */

	@Override
	public float getReviewRating() {
		return this.review != null ? this.review.getRating() : 0.0f;
	}

	/**
	 * Always returns null here, and getCellarCount always returns 0, whatever the entry holds.
	 */
	@Override
	public UserVintage getUserVintage() {
		return null;
	}

	@Override
	public int getCellarCount() {
		return 0;
	}

	@Override
	public float getStatisticsRatingsAverage() {
		// Passes the vintage to VintageHelper.getRatingStatistics without a null check here, then
		// reads ratingsAverage from the result.
		return VintageHelper.getRatingStatistics(vintage).ratingsAverage;
	}

	@Override
	public UploadStatus getUploadStatus() {
		// Without a label scan, the upload counts as Completed; with one, the scan's own status is
		// returned even if it is null.
		return this.label_scan != null ? this.label_scan.getUpload_status() : UploadStatus.Completed;
	}

	/**
	 * Prefers the backend user's small square variation, then the database user's small square
	 * image, and otherwise returns null. If the backend user has variations but small_square is
	 * null, that null is returned without trying the database user.
	 */
	@Override
	public Uri getUserImage() {
		if(userBackend != null && userBackend.image != null && userBackend.image.variations != null)
		{
			return userBackend.image.variations.small_square;
		}

		if(user != null && user.getWineImage() != null) return user.getWineImage().getVariation_small_square();
		return null;
	}

	@Override
	public Float getVCPrice() {
		// Returns the price only when its type is in PriceAvailabilityHelper.marketPriceTypes; any
		// other type, or missing data, gives null.
		if(priceAvailabilityBackend != null && priceAvailabilityBackend.price != null && PriceAvailabilityHelper.marketPriceTypes.contains(priceAvailabilityBackend.price.type))
		{
			return priceAvailabilityBackend.price.amount;
		}
		else return null;
	}

	@Override
	public VintageBackend getVintage() {
		return vintage;
	}

	public VintageType getVintageType() {
		// Null unless both the vintage and its wine are present.
		return vintage != null && vintage.wine != null ? vintage.wine.getVintage_type() : null;
	}

	@Override
	public String getVintageYear() {
		return vintage != null ? vintage.getYear() : null;
	}

	@Override
	public String getWineName() {
		return vintage != null && vintage.wine != null ? vintage.wine.getName() : null;
	}

	@Override
	public String getWineryName() {
		return vintage != null && vintage.wine != null && vintage.wine.winery != null ? vintage.wine.winery.getName() : null;
	}

	@Override
	public Date getWishlistedAt() {
		return getWishlisted_at();
	}

	@Override
	public boolean isFeatured ()
	{
		// True when either form of the user is featured; each form is checked only if it is
		// non-null.
		return (userBackend != null && userBackend.getIs_featured()) || (user != null && user.getIs_featured());
	}

	@Override
	public boolean isWishListed ()
	{
		// Counts local UserVintageDao rows that match the user condition from
		// AppUtils.resolveApplication, this vintage's id and a non-null wishlisted time; any match
		// means the vintage is wishlisted. The vintage is dereferenced without a check, so it must
		// be set, and every call runs a new database query.
		return WineDatabaseHelper.getUserVintageDao().queryBuilder().where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull()).count() > 0;
	}
}
