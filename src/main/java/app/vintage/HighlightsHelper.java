/*
 * Turns one vintage's locally stored data into a list of highlight rows, and binds each row to an
 * icon, text and click handler. buildHighlights loads the vintage by id and appends highlights in
 * a fixed category order: style awards, value for money, experts, shuffled top lists, one
 * top-rated scope, friends and popularity. Best vintage and style fit come last, and only if
 * something was already added. Each row's text comes from string resources through
 * CoreApplication.instance, and its RankingType later picks the icon and listener in
 * bindHighlightView. Both build methods are static synchronized, so concurrent builds run one at a
 * time.
 */
package app.vintage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.vivinomodels.ExpertReview;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import app.core.RankingType;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import d.v.reviews.cache.ReviewHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.appcompat.content.res.AppCompatResources;
public class HighlightsHelper {
	/**
	 * Immutable row model. Which optional fields are filled depends on the constructor, and
	 * bindHighlightView reads type, text, topListId and review.
	 */
	public static class Highlight {
		public final RankingType type;
		public final String text;
		public final Long topListId;
		public final Review review;
		public final WineStyle wineStyle;
		public final Float ratingsAverage;
		public final String averagePrice;
		public final String medianPrice;

		/**
		 * Normal Case
		 * 
		 * @param topListId
		 *            nullable
		 */
		public Highlight(RankingType from, String text, Long topListId, Review review) {
			// In this form the value-for-money fields stay null, while topListId and review are
			// whatever the caller passes.
			this.topListId = topListId;
			this.text = text;
			type = from;
			this.review = review;
			this.wineStyle = null;
			this.ratingsAverage = null;
			this.averagePrice = null;
			this.medianPrice = null;
		}

		/**
		 * Value for Money
		 */
		public Highlight(RankingType from, String text, Long topListId, Review review, WineStyle wineStyle, Float ratingsMedian, String averagePrice, String medianPrice) {
			// topListId and review are stored as null whatever is passed, and the ratingsMedian
			// argument lands in ratingsAverage.
			this.topListId = null;
			this.text = text;
			type = from;
			this.review = null;
			this.wineStyle = wineStyle;
			this.ratingsAverage = ratingsMedian;
			this.averagePrice = averagePrice;
			this.medianPrice = medianPrice;
		}
	}

	/**
	 * Only the id is used, so the vintage is reloaded from the database and unsaved changes on the
	 * passed object are not seen.
	 */
	public static synchronized List<Highlight> getHighlights(final Vintage selected, final StyleMedianPriceBackend styleMedianPriceBackend) {
		return buildHighlights(selected.getId(), styleMedianPriceBackend);
	}

	/**
	 * from, text and review are scratch variables reused by each category below. Every highlight
	 * is appended to one list, whose order follows the order of the category blocks.
	 */
	public static synchronized List<Highlight> buildHighlights(Long vintageSelected, final StyleMedianPriceBackend styleMedianPriceBackend) {
		RankingType from;
		String text;
		Review review;

		List<Highlight> highlights = new ArrayList<>();

		// Select the Selected Vintage.
		Vintage selected = WineDatabaseHelper.getVintageDao().load(vintageSelected);

		// An id with no stored vintage yields an empty list.
		if (null != selected) {
			String topRatedRegionName = null, topRatedCountryName = null, topRatedWineryName = null;

			//TopList Award Winner and Featured
			if (null != selected.getVintageTopListRankingList() && !selected.getVintageTopListRankingList().isEmpty()) {
				for (VintageTopListRanking vintageTopListRanking : selected.getVintageTopListRankingList()) {
					// The top-list block skips rankings that pass this same seo_name test, so each
					// ranking yields only one highlight.
					if (null != vintageTopListRanking.getTopList() && null != vintageTopListRanking.getTopList().getSeo_name()
							&& vintageTopListRanking.getTopList().getSeo_name().contains("wine_style_awards")) {
						// Ranks 1 to 3 read as a winner and anything higher as featured; for
						// example, rank 2 gives the winner text and rank 5 the featured text.
						int textMessageResId = (vintageTopListRanking.getRank() <= 3) ? R.string.highlights_wine_style_awards_winner : R.string
								.highlights_wine_style_awards_featured;
						highlights.add(new Highlight(RankingType.WINESTYLEAWARDS, HighlightsHelper.formatString(textMessageResId, vintageTopListRanking
								.getTopList().getName()), vintageTopListRanking.getTopList().getId(), null));
					}
				}
			}

			//Check if it's a good value, that means the style's median price is at least 30% above the vintage price
			if (styleMedianPriceBackend != null && HighlightsHelper.isGoodValue(selected, styleMedianPriceBackend)) {
				// Prices are formatted in the API locale, in the currency of the API country code,
				// found through a region-only locale.
				Currency defaultCurrency = Currency.getInstance(new Locale("", ApiClient.getCountryCode()));
				String averagePrice = TextUtils.avgPriceFormatterWithZeroes(PriceAvailabilityHelper.getMarketPriceAmount(selected.getPriceAvailability()), defaultCurrency, ApiClient.getLocale());
				String medianPrice = TextUtils.avgPriceFormatterWithZeroes((float) styleMedianPriceBackend.median, defaultCurrency, ApiClient.getLocale());
				float vintagePriceFloat = PriceAvailabilityHelper.getMarketPriceAmount(selected.getPriceAvailability());
				int discountRate = 0;
				if (vintagePriceFloat > 0) {
					// Percent by which the style median exceeds the market price, truncated toward
					// zero: a median of 30 and a price of 20 give (10 / 20) × 100 = 50.
					discountRate = (int) ((styleMedianPriceBackend.median - vintagePriceFloat) / vintagePriceFloat * 100);
				}

				// At 100 or more the text switches to a multiple: a median of 50 and a price of 20
				// give 150, passed as 150 / 100 + 1 = 2.
				String highlightText = (discountRate >= 100) ?
						HighlightsHelper.formatString(R.string.highlights_value_for_money_number_of_times, discountRate / 100 + 1) : HighlightsHelper.formatString
						(R.string.highlights_value_for_money, discountRate);

				// Style and ratings average come from the local wine and its statistics when
				// present, otherwise null.
				highlights.add(new Highlight(RankingType.VALUEFORMONEY, highlightText, null, null, null != selected.getLocal_wine() ? selected.getLocal_wine().getWineStyle() : null,
						null != selected.getLocal_statistics() ? selected.getLocal_statistics().getRatings_average() : null, averagePrice, medianPrice));
			}

			//Expert reviews
			if (!selected.getExpertReviewList().isEmpty()) {
				StringBuilder reviewer = new StringBuilder();
				int j = 0;
				for (ExpertReview expertReview : selected.getExpertReviewList()) {
					// Only the first three reviews (j = 0, 1, 2) are joined, separated by a line
					// break and a <br/> tag; later reviews are iterated but ignored.
					if (j <= 2){
						if (reviewer.length() > 0) {
							reviewer.append("\n<br/>");
						}
						reviewer.append(HighlightsHelper.formatString(R.string.highlights_expert_rating, expertReview.getPoints(), expertReview
								.getExpertReviewer().getName()));
						++j;
					}
				}
				if (!android.text.TextUtils.isEmpty(reviewer.toString())) {
					highlights.add(new Highlight(RankingType.EXPERT, reviewer.toString(), null, null));
				}
			}

			//Top Lists
			if (null != selected.getVintageTopListRankingList() && !selected.getVintageTopListRankingList().isEmpty()) {
				// Shuffling a copy leaves the entity's own list order alone, so the order of
				// top-list highlights changes between calls.
				ArrayList<VintageTopListRanking> sortedRankingList = new ArrayList<>(selected.getVintageTopListRankingList());
				Collections.shuffle(sortedRankingList);

				for (VintageTopListRanking vintageTopListRanking : sortedRankingList) {

					// If this is the Wine Style Awards Ranking don't show it here
					if (null != vintageTopListRanking.getTopList() && null != vintageTopListRanking.getTopList().getSeo_name()
							&& vintageTopListRanking.getTopList().getSeo_name().contains("wine_style_awards")) {
						continue;
					}

					// Ranks 1 to 3 pass both the rank and the list name to the string, while ranks
					// above 3 pass only the name.
					int textMessageResId = (vintageTopListRanking.getRank() <= 3) ? R.string.highlights_toplist : R.string.highlights_toplist_featured;
					text = vintageTopListRanking.getRank() <= 3 ?
							HighlightsHelper.formatString(textMessageResId, vintageTopListRanking.getRank(), vintageTopListRanking.getTopList().getName()) :
							HighlightsHelper.formatString(textMessageResId, vintageTopListRanking.getTopList().getName());
					highlights.add(new Highlight(RankingType.TOPLIST, text, vintageTopListRanking.getTopList().getId(), null));
				}
			}

			//Load the ranking
			VintageRanking vintageRanking = WineDatabaseHelper.getVintageRankingDao().load(selected.getId());

			//Country, region and winery names for the top rated highlights
			Wine wine = selected.getLocal_wine();

			// Without a local wine all three names stay null, which later rules out the country
			// and region top-rated cases.
			if (wine != null) {
				Region region = wine.getLocal_region();
				Winery winery = wine.getLocal_winery();

				if (null != region) {
					// The region's country code becomes a country name in the language of
					// MainApplication.defaultLocale2.
					topRatedCountryName = new Locale(MainApplication.defaultLocale2.getLanguage(), region.getCountry()).getDisplayCountry();
					topRatedRegionName = region.getName();
				}
				topRatedWineryName = (winery != null) ? winery.getName() : null;
			}

			// The if/else chain adds at most one top-rated row, trying global, country, region and
			// winery in that order. A scope qualifies when its percent is 1 to 9; for example,
			// rank 3 of 100 gives 3. Country and region also need their display name, but winery
			// does not, so the winery name may be null in the text.
			if (vintageRanking != null) {
				if (null != vintageRanking.getGlobal() && getRankPercent(vintageRanking.getGlobal()) > 0 && getRankPercent(vintageRanking.getGlobal()) < 10) {
					from = RankingType.TOPRATED;
					text = HighlightsHelper.formatString(R.string.highlights_top_rated_global, getRankPercent(vintageRanking.getGlobal()));
					highlights.add(new Highlight(from, text, null, null));
				} else if (null != vintageRanking.getCountry() && getRankPercent(vintageRanking.getCountry()) > 0 && getRankPercent(vintageRanking.getCountry()) < 10 && null != topRatedCountryName) {
					from = RankingType.TOPRATED;
					text = HighlightsHelper.formatString(R.string.highlights_top_rated, getRankPercent(vintageRanking.getCountry()), topRatedCountryName);
					highlights.add(new Highlight(from, text, null, null));
				} else if (null != vintageRanking.getRegion() && getRankPercent(vintageRanking.getRegion()) > 0 && getRankPercent(vintageRanking.getRegion()) < 10 && null != topRatedRegionName) {
					from = RankingType.TOPRATED;
					text = HighlightsHelper.formatString(R.string.highlights_top_rated, getRankPercent(vintageRanking.getRegion()), topRatedRegionName);
					highlights.add(new Highlight(from, text, null, null));
				} else if (null != vintageRanking.getWinery() && getRankPercent(vintageRanking.getWinery()) > 0 && getRankPercent(vintageRanking.getWinery()) < 10) {
					from = RankingType.TOPRATED;
					text = HighlightsHelper.formatString(R.string.highlights_top_rated_winery, getRankPercent(vintageRanking.getWinery()), topRatedWineryName);
					highlights.add(new Highlight(from, text, null, null));
				}
			}

			// Friends reviews
			List<Review> reviews = ReviewHelper.findFollowingReviews(selected.getWine_id(), null);

			if (!reviews.isEmpty()) {
				ArrayList<Review> friendsLiked = new ArrayList<>();
				HashSet<Long> users = new HashSet<>();
				for (Review reviewTemp : reviews) {
					// Only ratings of 4 or more count, and users are counted by distinct user id.
					if (reviewTemp.getRating() >= 4) {
						friendsLiked.add(reviewTemp);
						users.add(reviewTemp.getUserId());
					}
				}
				if (users.size() == 1) {
					// With one distinct user, the first of that user's qualifying reviews is
					// shown. BigDecimal with stripTrailingZeros renders a rating of 4.0 as 4 and
					// 4.5 as 4.5. Only this case attaches a review, which later makes the row
					// clickable.
					review = friendsLiked.get(0);
					from = RankingType.FRIENDSLOVE;
					text = HighlightsHelper
							.formatString(R.string.highlights_friend_loved_it, review.getReview_user().getAlias(), new BigDecimal(review.getRating())
									.stripTrailingZeros());
					highlights.add(new Highlight(from, text, null, review));
				} else if (users.size() > 1) {
					from = RankingType.FRIENDSLOVE;
					// Two or more distinct users show just the count.
					text = HighlightsHelper.formatString(R.string.highlights_friends_liked_it, users.size());
					highlights.add(new Highlight(from, text, null, null));
				}
			}

			//If has been rated at least a 1000 time
			if (null != selected.getLocal_statistics() && selected.getLocal_statistics().getRatings_count() >= 1000) {
				String timesRated;

				// Rating counts map to a floor bucket: 1000–1500 gives "1000", 1501–2000 "1500",
				// 2001–3000 "2000", 3001–5000 "3000" and above 5000 "5000". For example, 2500
				// gives "2000".
				if (selected.getLocal_statistics().getRatings_count() <= 1500) {
					timesRated = "1000";
				} else if (selected.getLocal_statistics().getRatings_count() <= 2000) {
					timesRated = "1500";
				} else if (selected.getLocal_statistics().getRatings_count() <= 3000) {
					timesRated = "2000";
				} else if (selected.getLocal_statistics().getRatings_count() <= 5000) {
					timesRated = "3000";
				} else {
					timesRated = "5000";
				}

				from = RankingType.POPULAR;
				text = HighlightsHelper.formatString(R.string.highlights_popular, timesRated);
				highlights.add(new Highlight(from, text, null, null));
			}

			// Add these items only if there already are other highlights.
			if (highlights.size() >= 1) {
				//Best Vintage
				if (null != selected.getLocal_statistics() && selected.getLocal_statistics().getRatings_count() >= 15) {
					// Best vintage requires at least 15 ratings on the selected vintage. The query
					// takes stored vintages of the same wine whose year isn't "U.V." or "u.v.".
					// Any of them other than the selected one (by the id comparison) that has at
					// least 15 ratings and an average equal to or above the selected one
					// suppresses the highlight, so a tie also suppresses it.
					VintageDao mVintageDao = WineDatabaseHelper.getVintageDao();
					QueryBuilder<Vintage> queryBuilder = mVintageDao.queryBuilder();
					queryBuilder.where(VintageDao.Properties.Wine_id.eq(selected.getWine_id()), VintageDao.Properties.Year.notIn("U.V.", "u.v."));
					List<Vintage> vintages = queryBuilder.list();
					if (null != vintages && !vintages.isEmpty()) {
						boolean betterRated = false;
						for (Vintage vintage1 : vintages) {
							if ((vintage1.getId() != selected.getId()) && (null != vintage1
									.getLocal_statistics()) && vintage1.getLocal_statistics().getRatings_average() >= selected.getLocal_statistics()
									.getRatings_average() && vintage1.getLocal_statistics().getRatings_count() >= 15) {
								betterRated = true;
								break;
							}
						}
						if (!betterRated) {
							from = RankingType.BESTVINTAGE;
							text = HighlightsHelper.getString(R.string.highlights_best_vintage);
							highlights.add(new Highlight(from, text, null, null));
						}
					}
				}

				//Wine Style fit
				if (null != selected.getLocal_wine() && null != selected.getLocal_wine().getWineStyle()) {

					UserWineStyleDao mUserWineStyleDao = WineDatabaseHelper.getUserWineStyleDao();
					QueryBuilder<UserWineStyle> queryBuilder = mUserWineStyleDao.queryBuilder();
					// Looks up the current user's rating statistics for this wine's style.
					queryBuilder.where(UserWineStyleDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), UserWineStyleDao.Properties.Style_id.eq(selected
							.getLocal_wine().getWineStyle().getId()));
					UserWineStyle userWineStyle = queryBuilder.unique();

					// Two or more ratings averaging at least 3.8 mark a favourite style, and no
					// row or zero ratings mark a new style. Anything in between adds nothing, such
					// as one rating of 4.5 or three ratings averaging 3.5.
					if (null != userWineStyle && userWineStyle.getRatings_count() >= 2 && userWineStyle.getRatings_average() >= 3.8) {
						from = RankingType.FAVOURITESTYLE;
						text = HighlightsHelper.getString(R.string.highlights_your_favourite_style);
						highlights.add(new Highlight(from, text, null, null));
					} else if (null == userWineStyle || userWineStyle.getRatings_count() == 0) {
						from = RankingType.NEWSTYLE;
						text = HighlightsHelper.getString(R.string.highlights_try_this_style);
						highlights.add(new Highlight(from, text, null, null));
					}
				}
			}
		} else {
			return highlights;
		}

		//Return the highlights
		return highlights;
	}

	/**
	 * Converts rank / total to a whole percent clamped to 1–99. Rank 7 of 100 gives 7. Rank 1 of
	 * 1000 rounds to 0 and becomes 1, and rank 999 of 1000 rounds to 100 and becomes 99. Rank 0
	 * also becomes 1.
	 */
	public static int getRankPercent(RankingItem rankingItem) {
		// -100 is below every 10% threshold in buildHighlights, so those checks also require a
		// positive percent.
		if (rankingItem.rank > rankingItem.total || rankingItem.total <= 0) {
			return -100;
		}

		float rank = (float) rankingItem.rank / (float) rankingItem.total;

		int round = Math.round(rank * 100);
		if (round <= 1) {
			rank = 0.01f;
		} else if (round >= 99) {
			rank = 0.99f;
		}

		return Math.round(rank * 100);
	}

	/**
	 * Both string helpers read resources through the application instance, so they need no
	 * activity, but CoreApplication.instance must be set before use.
	 */
	public static String getString(int resId) {
		return CoreApplication.instance.getString(resId);
	}

	public static final String formatString(int resId, Object... args) {
		return CoreApplication.instance.getResources().getString(resId, args);
	}

	/**
	 * Starts the top-list details screen by class name, passing the highlight's topListId and a
	 * fixed "from" label, with a scene transition built from the calling activity.
	 */
	public static void openTopListDetails(Activity context, Highlight highlight) {
		Intent topListDetails = new Intent();
		topListDetails.setClassName(context, "com.soltator.activities.TopListsDetailsActivity");
		topListDetails.putExtra("TopListId", highlight.topListId);
		topListDetails.putExtra("from", "AnalyzingActivity");
		Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(context).toBundle();
		context.startActivity(topListDetails, options);
	}

	//Good value when the style's median price is at least 130% of the vintage price
	public static boolean isGoodValue(Vintage vintage, StyleMedianPriceBackend styleMedianPrice) {
		// With a price of 20 the threshold is 20 × 130 / 100 = 26, so a median of 26 passes and
		// 25.9 does not; a price of 0 or less always fails.
		float fixedPriceFloat = PriceAvailabilityHelper.getMarketPriceAmount(vintage.getPriceAvailability());
		float fixedPriceFloatThirtyPercent = (fixedPriceFloat * 130) / 100;
		return fixedPriceFloat > 0 && styleMedianPrice.median >= fixedPriceFloatThirtyPercent;
	}

	//Bind the view
	public static void bindHighlightView(Activity activity, HighlightsHelper.Highlight highlight, ImageView icon, TextView highlightText, View convertView) {
		int sourceResId;
		Drawable vectorDrawable;
		// Each case sets the icon and clickability for its type. TOPLIST, WINESTYLEAWARDS,
		// FRIENDSLOVE and VALUEFORMONEY attach a listener built from the activity and the
		// highlight.
		highlightText.setText(highlight.text);

		// EXPERT rows show no icon and are not clickable, so a recycled view's icon and
		// listener are cleared.
		switch (highlight.type) {
			case TOPLIST:
				sourceResId = R.drawable.toplist_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				// Top-list rows become clickable only when they carry a list id.
				if (null != highlight.topListId) {
					convertView.setClickable(true);
					convertView.setOnClickListener(new ReportClickListener(activity, highlight));
				}
				break;
			case WINESTYLEAWARDS:
				sourceResId = R.drawable.award_wsa_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(true);
				convertView.setOnClickListener(new ShareClickListener(activity, highlight));
				break;
			case TOPRATED:
				sourceResId = R.drawable.social_rating_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(false);
				break;
			case FRIENDSLOVE:
				sourceResId = R.drawable.friends_like_this_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(false);
				// Only the single-friend highlight carries a review, so the multi-friend row stays
				// unclickable.
				if (null != highlight.review) {
					convertView.setClickable(true);
					convertView.setOnClickListener(new CommentFeedClickListener(activity, highlight));
				}
				break;
			case POPULAR:
				sourceResId = R.drawable.popular_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(false);
				break;
			case BESTVINTAGE:
				sourceResId = R.drawable.best_vintage_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(false);
				break;
			case FAVOURITESTYLE:
				sourceResId = R.drawable.your_style_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(false);
				break;
			case NEWSTYLE:
				sourceResId = R.drawable.try_new_style_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(false);
				break;
			case VALUEFORMONEY:
				sourceResId = R.drawable.great_value_36;
				vectorDrawable = AppCompatResources.getDrawable(activity, sourceResId);
				icon.setImageDrawable(vectorDrawable);
				convertView.setClickable(true);
				convertView.setOnClickListener(new ExplainValueClickListener(activity, highlight));
				break;
			case EXPERT:
				icon.setImageDrawable(null);
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
				break;
		}
	}
}
