/*
 * Binds the ranking section of a vintage page. It turns on the stats card's world and region rank
 * rows when the VintageRanking has those parts, and may add a sentence ranking the vintage by
 * average rating. That sentence compares the vintage with other vintages that have UserVintage
 * rows, within the same style, or within the same region and wine type when the wine has no style.
 * The rank comes from getRankLabel, which runs several local greenDAO queries synchronously during
 * binding. Every bind also posts a RankingStatsRunnable to run two seconds later. percentileOf and
 * formatRank turn a RankingItem into display values.
 */
package app.vintage.details;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.WineDatabaseHelper;
import app.util.AppUtils;
import app.checkout.util.CheckoutUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.views.WineRankingStatsCard;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

import app.recycler.binding.AdapterConfig;
public class WineRankingAdapter extends BaseSectionAdapter {

	/**
	 * These localized format strings are read once from the context, and each bind passes them to
	 * String.format.
	 */
	public final String styleRankFormat;
	public final String styleBestFormat;
	public final String wineTypeRegionRankFormat;
	public final String wineTypeRegionBestFormat;

	/**
	 * When ranking or one of its parts is null, the matching stats-card call is skipped and the
	 * card keeps whatever state it had.
	 */
	public VintageRanking ranking;
	public final UserVintage userVintage;
	public final Vintage vintage;
	public final Context context;

	public WineRankingAdapter(AdapterConfig config, Context context, UserVintage userVintage, Vintage vintage, VintageRanking ranking) {
		super(config);
		this.userVintage = userVintage;
		this.vintage = vintage;
		this.context = context;
		this.styleRankFormat = context.getString(R.string.this_is_the_nth_best_style_in_your_history);
		this.styleBestFormat = context.getString(R.string.this_is_the_best_style_in_your_history);
		this.wineTypeRegionRankFormat = context.getString(R.string.this_is_the_nth_best_wine_type_region_name_in_your_history);
		this.wineTypeRegionBestFormat = context.getString(R.string.this_is_the_best_wine_type_region_name_in_your_history);
		this.ranking = ranking;
	}
	/**
	 * The result is HTML for Html.fromHtml. It puts text inside a font tag with a fixed dark
	 * color, built with AppUtils.joinThree.
	 */
	public final String wrapWithFontColor(String text) {
		return AppUtils.joinThree("<font color=\"#1e1e1e\">", text, "</font>");
	}

    /**
     * Ranks the vintage by average rating among the user's vintages of wines matching the condition.
     *
     * @param vintageId    VintageId
     * @param selectOption WhereCondition
     * @return "1" for the first rank, an ordinal label otherwise, or null when the vintage is not ranked
     */
	public final String getRankLabel(Long vintageId, WhereCondition selectOption) {
		if (vintageId == null) {
			return null;
		}
		// The first step loads every wine that matches the caller's condition, such as a style id,
		// or a region plus a type.
		QueryBuilder<Wine> queryBuilderWine = WineDatabaseHelper.getWineDao().queryBuilder();

		queryBuilderWine.where(selectOption);
		List<Wine> listWine = queryBuilderWine.list();

		if (listWine != null) {
			int listWineSize = listWine.size();
			// The Crashlytics key records how many wines matched, so crash reports show the size
			// of the query.
			FirebaseCrashlytics.getInstance().setCustomKey("listWineSize", Integer.toString(listWineSize));
			if (listWineSize > 0) {

				ArrayList<Long> wineIds = new ArrayList<>(listWine.size());
				for (Wine wine : listWine) wineIds.add(wine.getId());

				QueryBuilder<Vintage> vintageQueryBuilder = WineDatabaseHelper.getVintageDao().queryBuilder();
				// Joining the Vintage primary key to UserVintage.Vintage_id keeps only vintages
				// that have at least one UserVintage row.
				vintageQueryBuilder.join(WineDatabaseHelper.getVintageDao().getPkProperty(), UserVintage.class, UserVintageDao.Properties.Vintage_id);

				// At most 999 wine ids are bound in the IN clause, which keeps the query within
				// SQLite's usual 999-parameter limit. Wines beyond the first 999 are left out of
				// the ranking.
				vintageQueryBuilder.where(VintageDao.Properties.Wine_id.in(wineIds.subList(0, Math.min(wineIds.size(), 999))));

				List<Vintage> vintages = vintageQueryBuilder.list();
				if (vintages != null && vintages.size() > 0) {
					ArrayList<VintageStatistics> vintageStatistics = new ArrayList<>(vintages.size());
					int i = 0;
					// Statistics are loaded in chunks of at most 999 ids
					while (vintages.size() > i) {
						// For example, 2100 vintages are read as the slices [0, 999), [999, 1998)
						// and [1998, 2100). Each slice is ordered by descending average only
						// within itself.
						List<Vintage> subvintages = vintages.subList(i, i + Math.min(vintages.size() - i, 999));
						i += 999;

						ArrayList<Long> vintageIds = new ArrayList<>(subvintages.size());

						for (Vintage vintage : subvintages) vintageIds.add(vintage.getId());
						final QueryBuilder<VintageStatistics> queryBuilderVintageStatistics = WineDatabaseHelper.daoSession.getVintageStatisticsDao().queryBuilder();
						queryBuilderVintageStatistics.where(VintageStatisticsDao.Properties.Id.in(vintageIds));
						queryBuilderVintageStatistics.orderDesc(VintageStatisticsDao.Properties.Ratings_average);
						vintageStatistics.addAll(queryBuilderVintageStatistics.list());

					}

					// The rank is dense. It rises only when the average, truncated to hundredths,
					// differs from the previous non-null average, and a null average leaves both
					// rank and rating unchanged. For example, averages 4.5, 4.5, 4.25 and 4.0
					// become 450, 450, 425 and 400, which get ranks 1, 1, 2 and 3.
					long rank = 1;
					Integer rating = null;
					for (VintageStatistics vintageStatistic : vintageStatistics) {
						Float ratingsAverage = vintageStatistic.getRatings_average();

						if (ratingsAverage != null) {
							int newRating = (int) (ratingsAverage * 100);
							if (rating == null) {
								rating = newRating;
							} else if (rating != newRating) {
								rank++;
								rating = newRating;
							}
						}
						if (vintageId == vintageStatistic.getId()) {
							// A null average on the requested vintage's own row, or no non-null
							// average seen so far, makes the vintage unranked.
							if (rating == null || ratingsAverage == null) {
								return null;
							}
							// Callers test for the bare "1" to choose the "best" wording, so the
							// first rank gets no suffix.
							if (rank == 1) {
								return Long.toString(rank);
							}

							String end = context.getString(R.string.th);

							if (rank == 1) {
								end = AppUtils.appendContextString(context, R.string.st, new StringBuilder().append(rank));
							} else if ((rank % 100 == 11) || (rank % 100 == 12) || (rank % 100 == 13)) {
								end = AppUtils.appendContextString(context, R.string.th, new StringBuilder().append(rank));
							} else if (rank != 0) {
								// All other ranks pick the suffix from the last digit. For
								// example, 22 gets the nd resource, 101 gets st and 57 gets th.
								long lastDigit = rank % 10;

								if (lastDigit == 1) {
									end = AppUtils.appendContextString(context, R.string.st, new StringBuilder().append(rank));
								} else if (lastDigit == 2) {
									end = AppUtils.appendContextString(context, R.string.nd, new StringBuilder().append(rank));
								} else if (lastDigit == 3) {
									end = AppUtils.appendContextString(context, R.string.rd, new StringBuilder().append(rank));
								} else {
									end = AppUtils.appendContextString(context, R.string.th, new StringBuilder().append(rank));
								}
							}

							return end;

						}
					}
				}
			}
		}
		// The method gets here when no wine matches, when no matching vintage has a UserVintage
		// row, or when the requested vintage has no statistics row.
		return null;
	}

    /** The item's rank as a grouped number, for example "1,234", for the stats card. */
    public final String formatRank(RankingItem rankingItem) {
        // NumberFormat.getIntegerInstance uses the default locale, so the grouping separator
        // follows the device settings.
        return java.text.NumberFormat.getIntegerInstance().format(rankingItem.rank);
    }

    /**
     * @return rank / total clamped to [0.01, 0.99], or -1 when the ranking item is not valid
     */
	public final float percentileOf(RankingItem rankingItem) {
        // -1F indicates error
        float result = -1F;
		long total = rankingItem.total;
		long rank = rankingItem.rank;
        // The total > 0 check prevents division by zero, and a rank above the total falls through
        // to -1.
        if(rank <= total && total > 0) {
			float resultFloat = (float) rank / (float) total;
			// Ratios that round to 1% or less report 0.01 and those that round to 99% or more
			// report 0.99. For example, rank 3 of 1000 gives 0.003 and reports 0.01, rank 995 of
			// 1000 gives 0.995, which rounds to 100 and reports 0.99, and rank 250 of 1000 reports
			// 0.25.
			if (Math.round(100 * resultFloat) <= 1) {
				result = 0.01f;
			} else if (Math.round(100 * resultFloat) >= 99) {
				result = 0.99f;
			} else {
				result = resultFloat;
			}
		}
		return result;
	}

	/**
	 * The container becomes visible only here, after onBindViewHolder has hidden it.
	 */
	public final void showRankText(Spanned spanned, WineRankingViewHolder vh) {
		vh.styleText.setText(spanned);
		vh.styleContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder abstractViewHolder, int position) {

		WineRankingViewHolder vh = (WineRankingViewHolder) abstractViewHolder;
		Wine wine = null;
		WineType wineType = null;
		// The wine type is only read when the vintage has a local wine.
		if (vintage != null && vintage.getLocal_wine() != null) {
			wine = vintage.getLocal_wine();
			if (wine != null) {
				wineType = wine.getType_id();
			}
		}

		Region region = null;
		if (wine != null && (wine != null && wine.getLocal_region() != null)) {
			region = wine.getLocal_region();
		}

		WineStyle style = null;
		if (wine != null && (wine.getWineStyle() != null)) {
			style = vintage.getLocal_wine().getWineStyle();
		}

		if (ranking != null && ranking.getGlobal() != null) {
			vh.statsCard.showWorldRank(true);
		}

		if (ranking != null && ranking.getRegion() != null) {
			String regionName = "";
			if (region != null && region.getName() != null) {
				regionName = region.getName();
			}
			vh.statsCard.showRegionRank(true, regionName);
		}

		// The sentence is hidden first, so a recycled holder does not keep a previous vintage's
		// text when no label applies this time.
		vh.styleContainer.setVisibility(View.GONE);

		if (userVintage != null) {
			// A known style always takes the style branch. If its name is null no sentence is
			// shown, and the region and type branch is not tried.
			if (style != null) {
				if (style.getName() != null) {
					String rankLabel = getRankLabel(userVintage.getVintage_id(), WineDao.Properties.Style_id.eq(style.getId()));
					if (rankLabel != null) {
						// The "best" format takes only the style name. The nth format takes the
						// rank label and then the name.
						if (rankLabel.equals("1")) {
							showRankText(Html.fromHtml(String.format(styleBestFormat, wrapWithFontColor(style.getName()))), vh);
						} else {
							showRankText(Html.fromHtml(String.format(styleRankFormat, wrapWithFontColor(rankLabel), wrapWithFontColor(style.getName()))), vh);
						}
					}
				}
			} else if (region != null && (wineType != null) && wineType != WineType.UNKNOWN) {
				// The region and type sentence is shown only when the user's vintage has no local
				// corrections.
				if (userVintage.getLocal_corrections() == null) {
					String regionTypeID = CheckoutUtils.getShortWineTypeLabel(wineType, context);
					// A leading space is added to the region name so it reads after the type
					// label, and a null name leaves the region part empty.
					String regionLabel = region.getName() != null ? wrapWithFontColor(AppUtils.newBuilderWith(" ").append(region.getName()).toString()) : "";
					// The condition ANDs the region id with the wine type's number, and is built
					// from a separate wine query builder only to create it.
					String rankLabel = getRankLabel(userVintage.getVintage_id(), WineDatabaseHelper.getWineDao().queryBuilder().and(WineDao.Properties.Region_id.eq(region.getId()), WineDao.Properties.Type_id.eq(wineType.number())));
					if (rankLabel != null) {
						if (rankLabel.equals("1")) {
							showRankText(Html.fromHtml(String.format(wineTypeRegionBestFormat, wrapWithFontColor(regionTypeID), regionLabel)), vh);
						} else {
							showRankText(Html.fromHtml(String.format(wineTypeRegionRankFormat, wrapWithFontColor(rankLabel), wrapWithFontColor(regionTypeID), regionLabel)), vh);
						}
					}
				}
			}

		}

		// Handler() attaches to the looper of the binding thread. Each bind posts its own runnable
		// with a 2000 ms delay, and nothing here cancels it.
		new Handler().postDelayed(new RankingStatsRunnable(this, vh), 2000);

	}

	public static class WineRankingViewHolder extends RecyclerView.ViewHolder {
		public final WineRankingStatsCard statsCard;
		public final LinearLayout styleContainer;
		public final TextView styleText;

		/**
		 * The three views are looked up from the inflated wineranking layout by id.
		 */
		public WineRankingViewHolder(View view) {
			super(view);
			statsCard = itemView.findViewById(R.id.wineRankingNewStatsCard);
			styleContainer = this.itemView.findViewById(R.id.containerStyle);
			styleText = this.itemView.findViewById(R.id.textViewStyle);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// attachToRoot is false, so the inflated view is not attached here.
		View rootView = AppUtils.inflateLayout(parent, R.layout.wineranking, parent, false);
		return new WineRankingViewHolder(rootView);
	}
}
