/*
 * Binds the wine-style card for a vintage's style. onBindViewHolder loads the WineStyle and the
 * current user's UserWineStyle from the local database, then picks one of three ViewFlipper pages
 * by the user's rating count and fills it with either a description and fun facts, a short
 * description, or country and friends rankings. Level progress is worked out in
 * updateLevelProgress, which may log a level-up analytics event and insert or delete a
 * WineStyleLevelUp row, and which uses showNextLevelHint and setHintText for the hint text. The
 * fields userWineStyle and currentLevel are overwritten on each bind, while levelUpShown lasts for
 * the adapter's life.
 */
package app.vintage.details;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUp;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.views.ExplorerProgress;
import com.soltator.views.SpannableTextView;

import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.database.WineDatabaseHelper;
import app.labelscan.ReviewTags;
import app.util.AppUtils;
import app.vintage.UserUtils;

import app.recycler.binding.AdapterConfig;


import java.io.Serializable;
import java.util.List;


import soltator.web.app.R;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import androidx.appcompat.widget.AppCompatDrawableManager;
public class WineStyleAdapter extends BaseSectionAdapter {
    /**
     * Log tag for the exception logs here, apart from the analytics failure, which logs under
     * ReviewTags.TAG.
     */
    public static final String TAG = "j3";
    public final FragmentActivity activity;
    /**
     * Source of the style id. Its local wine must be non-null when onBindViewHolder or
     * openStyleDetail runs.
     */
    public Vintage vintage;
    /**
     * The current user's record for the vintage's style. It is re-queried on each bind that has a
     * style id and is null when the user has no record.
     */
    public UserWineStyle userWineStyle;
    /**
     * The level taken from userWineStyle. It is reset to null on each bind before being read.
     */
    public WineStyleLevel currentLevel;
    /**
     * Set once a level-up row insert is attempted, so later threshold hits in this adapter skip
     * the insert. It is cleared again only when the insert throws.
     */
    public boolean levelUpShown = false;

    public WineStyleAdapter(AdapterConfig config, FragmentActivity activity, Vintage vintage) {
        super(config);
        this.activity = activity;
        this.vintage = vintage;
    }

    /**
     * Opens the style page for the vintage's style id. The caller's flag is passed as
     * IS_DESCRIPTION_EXPANDED, and the from extra is always AnalyzingActivity.
     */
    public static void openStyleDetail(WineStyleAdapter wineStyleAdapter, boolean isDescriptionExpanded) {
        Intent intent = new Intent(wineStyleAdapter.activity, StylePageDetailActivity.class);
        intent.putExtra("object_id", wineStyleAdapter.vintage.getLocal_wine().getStyle_id());
        intent.putExtra("IS_DESCRIPTION_EXPANDED", isDescriptionExpanded);
        intent.putExtra("from", "AnalyzingActivity");
        wineStyleAdapter.activity.startActivity(intent);
    }

    /**
     * Shows how many ratings are left to reach a level; only shown for up to 25 ratings.
     */
    public final void setHintText(TextView levelHintText, int rateCount, int ratingsLeft, String levelName, int hintTxt, View levelInfoContainer) {
        // The container is hidden first, so above 25 ratings it stays gone while levelHintText's
        // own visibility is left untouched. For example, rateCount 20, ratingsLeft 5 and level
        // Expert fill the template with "5" and then "Expert".
        levelInfoContainer.setVisibility(View.GONE);
        if (rateCount <= 25) {
            levelInfoContainer.setVisibility(View.VISIBLE);
            levelHintText.setVisibility(View.VISIBLE);
            String format = String.format(activity.getString(hintTxt), String.valueOf(ratingsLeft), levelName);
            levelHintText.setText(format);
        }
    }

    /**
     * Looks up the level after wineStyleLevel as the row whose id is one greater, so from level 2
     * it fetches level 3. This relies on level ids being consecutive, and wineStyleLevel must be
     * non-null.
     */
    public final void showNextLevelHint(int rateCount, TextView levelHintText, WineStyleLevel wineStyleLevel, ImageView levelImage, View levelInfoContainer) {
        QueryBuilder nextLevelQuery = WineDatabaseHelper.getWineStyleLevelDao().queryBuilder();
        nextLevelQuery.where(WineStyleLevelDao.Properties.Id.eq(wineStyleLevel.getId() + 1L));
        WineStyleLevel nextLevelObject = (WineStyleLevel) nextLevelQuery.unique();
        try {
            if (nextLevelObject != null) {
                String nextLevelName = nextLevelObject.getName();
                // For example, a next threshold of 25 with rateCount 12 leaves 13 ratings to go.
                int ratingsLeft = nextLevelObject.getThresholds_ratings_count() - rateCount;
                if (levelImage != null) {
                    levelImage.setImageDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
                }
                if (levelHintText != null) {
                    setHintText(levelHintText, rateCount, ratingsLeft, nextLevelName, R.string.wine_styles_instrctions_more, levelInfoContainer);
                }
            } else {
                // When no row has the next id, both the icon and the hint are hidden.
                if (levelImage != null) {
                    levelImage.setVisibility(View.GONE);
                }
                if (levelHintText != null) {
                    levelHintText.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Failures while updating the views are logged and not rethrown, so binding carries
            // on.
            AppUtils.logException("Exception: ", e, TAG);
        }
    }

    /**
     * Sets the level hint, icon and progress bar for rateCount ratings against wineStyleLevel,
     * which is null when the user has no record or level.
     */
    public void updateLevelProgress(int rateCount, TextView levelHintText, WineStyleLevel wineStyleLevel, ImageView levelImage, Long styleId, ExplorerProgress explorerProgress, View levelInfoContainer) {
        boolean completed = false;
        // With a null level these defaults stay: an empty name and 0 left. A non-zero rateCount
        // then falls through to the plain hint branch showing 0.
        String wineStyleLevelName = "";
        int levelRequiredCount = 0;
        if (wineStyleLevel != null) {
            try {
                wineStyleLevelName = wineStyleLevel.getName();
                // Ratings still needed for this level. A threshold of 10 with 7 ratings leaves 3,
                // with 10 leaves 0 (level just reached), and with 12 leaves -2 (already past it).
                levelRequiredCount = (wineStyleLevel.getThresholds_ratings_count() - rateCount);
            } catch (Exception e) {
                AppUtils.logException("Exception: ", e, TAG);
            }
        }
        // With no ratings yet, the general instructions are shown instead of a count.
        if (rateCount == 0) {
            if (levelImage != null) {
                levelImage.setImageDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
            }
            if (levelHintText != null) {
                levelHintText.setVisibility(View.VISIBLE);
                String txt = activity.getString(R.string.wine_styles_instrctions);
                levelHintText.setText(txt);
            }
        } else if (wineStyleLevel != null && (levelRequiredCount == 0)) {
            // track the level-up together with the user's rating count for the vintage's style
            long userId = CoreApplication.getCurrentUserId();
            Long levelId = wineStyleLevel.getId();
            Long vintageStyleId;
            // A vintage without a local wine gives no style id, and the event then reports 0 style
            // ratings.
            if (vintage.getLocal_wine() != null) {
                vintageStyleId = vintage.getLocal_wine().getStyle_id();
            } else {
                vintageStyleId = null;
            }
            // Maps level ids 1 to 4 to the names sent with the event; any other id sends "".
            String newLevel = levelId.longValue() == 1L ? "Explorer"
                    : levelId.longValue() == 2L ? "Enthusiast"
                    : levelId.longValue() == 3L ? "Expert" : levelId.longValue() == 4L ? "Ambassador" : "";
            int styleRatingsCount;
            if (vintageStyleId != null) {
                QueryBuilder userStyleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
                userStyleQuery.where(UserWineStyleDao.Properties.User_id.eq(userId),
                        new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(vintageStyleId)});
                // limit(1) keeps unique() to at most one row. A missing user record reports 0
                // ratings.
                userStyleQuery.limit(1);
                UserWineStyle userStyle = (UserWineStyle) userStyleQuery.unique();
                if (userStyle != null) {
                    styleRatingsCount = userStyle.getRatings_count();
                } else {
                    styleRatingsCount = 0;
                }
            } else {
                styleRatingsCount = 0;
            }
            Analytics.Event event = Analytics.Event.WINESTYLE_ACTIVATIONS_LEVELUP;
            // The event's current occurrence count is sent inside the payload.
            Integer occurrences = EventTracker.getOccurrenceCount(event);
            try {
                // The payload alternates keys and values.
                Serializable[] eventData = {"winestyle", "", "winestyle_ratings", styleRatingsCount, "new_level", newLevel,
                        "Event occurences", occurrences};
                CoreApplication.instance.logEventWithPayload(event, eventData);
            } catch (Exception e) {
                Log.e(ReviewTags.TAG, "error", e);
            }
            WineStyleLevelUp currentLevelUp;
            try {
                // Looks for a stored level-up row for this style and level. Any failure is treated
                // as no row.
                QueryBuilder levelUpQuery = WineDatabaseHelper.getWineStyleLevelUpDao().queryBuilder();
                levelUpQuery.where(WineStyleLevelUpDao.Properties.Style_id.eq(styleId),
                        new WhereCondition[]{WineStyleLevelUpDao.Properties.Level_id.eq(wineStyleLevel.getId())});
                currentLevelUp = (WineStyleLevelUp) levelUpQuery.unique();
            } catch (Exception e) {
                Log.e(TAG, "Exception: ", e);
                currentLevelUp = null;
            }
            // No stored row means this level was just reached. The code shows the triangle icon
            // and congratulations, stores the row, and marks the progress as completed.
            if (currentLevelUp == null) {
                if (levelImage != null) {
                    levelImage.setImageDrawable(CoreApplication.instance.getDrawable(R.drawable.triangle_connected_white));
                }
                if (levelHintText != null) {
                    // An empty level name leaves the hint's existing text in place.
                    if (!TextUtils.isEmpty(wineStyleLevelName)) {
                        levelHintText.setVisibility(View.VISIBLE);
                        levelHintText.setText(String.format(activity.getString(R.string.wine_styles_congratulations), wineStyleLevelName));
                    }
                }
                // The insert runs at most once per adapter unless it throws. insertOrReplace
                // replaces a row with the same primary key instead of failing.
                if (!levelUpShown) {
                    levelUpShown = true;
                    try {
                        WineStyleLevelUp wineStyleLevelUp = new WineStyleLevelUp();
                        wineStyleLevelUp.setAnimated(true);
                        wineStyleLevelUp.setLevel_id(wineStyleLevel.getId());
                        // The row is keyed by the styleId passed in, which onBindViewHolder takes
                        // from the user record.
                        wineStyleLevelUp.setStyle_id(styleId);
                        WineDatabaseHelper.getWineStyleLevelUpDao().insertOrReplace(wineStyleLevelUp);
                    } catch (Exception e) {
                        // Clearing the flag lets a later bind retry the insert.
                        levelUpShown = false;
                    }
                }
                completed = true;
            } else {
                // The level-up was already recorded, so the hint points at the next level instead.
                showNextLevelHint(rateCount, levelHintText, wineStyleLevel, levelImage, levelInfoContainer);
            }
        } else {
            // Past this level's threshold, so the hint is about the next level.
            if (levelRequiredCount < 0) {
                showNextLevelHint(rateCount, levelHintText, wineStyleLevel, levelImage, levelInfoContainer);
            } else {
                // Short of the threshold, or no level at all: the info icon plus a count of
                // ratings left.
                if (levelImage != null) {
                    levelImage.setImageDrawable(AppCompatDrawableManager.get().getDrawable(CoreApplication.instance, R.drawable.small_info));
                }
                if (levelHintText != null) {
                    // With one rating left, the singular template is used and any stored level-up
                    // row for this level is deleted. A later bind at the threshold then finds no
                    // row and shows the congratulations again.
                    if (levelRequiredCount == 1) {
                        setHintText(levelHintText, rateCount, levelRequiredCount, wineStyleLevelName, R.string.wine_styles_instrctions_more_singular, levelInfoContainer);
                        try {
                            QueryBuilder levelUpQuery = WineDatabaseHelper.getWineStyleLevelUpDao().queryBuilder();
                            levelUpQuery.where(WineStyleLevelUpDao.Properties.Style_id.eq(styleId),
                                    new WhereCondition[]{WineStyleLevelUpDao.Properties.Level_id.eq(wineStyleLevel.getId())});
                            WineStyleLevelUp currentLevelUp = (WineStyleLevelUp) levelUpQuery.unique();
                            if (currentLevelUp != null) {
                                currentLevelUp.setAnimated(false);
                                WineDatabaseHelper.getWineStyleLevelUpDao().delete(currentLevelUp);
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "Exception: ", ex);
                        }

                    } else {
                        // Two or more left, or 0 when wineStyleLevel is null, uses the plural
                        // template.
                        setHintText(levelHintText, rateCount, levelRequiredCount, wineStyleLevelName, R.string.wine_styles_instrctions_more, levelInfoContainer);
                    }
                }
            }
        }
        // completed is true only on the just-reached path that found no stored level-up row.
        if (explorerProgress != null) {
            explorerProgress.setProgress(rateCount, completed);
        }
    }

    /**
     * Binds the card. The holder must be a WineStyleViewHolder and the vintage must have a local
     * wine.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WineStyleViewHolder wineStyleViewHolder = (WineStyleViewHolder) holder;
        Long styleId = vintage.getLocal_wine().getStyle_id();
        WineStyle wineStyle = WineDatabaseHelper.getWineStyleDao().load(styleId);

        // With a null styleId nothing below runs.
        if (styleId != null) {
            QueryBuilder userStyleQuery = WineDatabaseHelper.getUserWineStyleDao().queryBuilder();
            // Limits the query to the signed-in user and this style.
            userStyleQuery.where(AppUtils.equalsCurrentUser(UserWineStyleDao.Properties.User_id),
                    new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(styleId)});
            userStyleQuery.limit(1);
            userWineStyle = (UserWineStyle) userStyleQuery.unique();
            // Reset so that a level from an earlier bind does not carry over when the user has no
            // record.
            currentLevel = null;

            if (userWineStyle != null) {
                currentLevel = userWineStyle.getWineStyleLevel();
            }
            wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
            if (wineStyle != null) {
                wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
                // Each text is set only when non-empty, so empty values leave the view's existing
                // text.
                if (!TextUtils.isEmpty(wineStyle.getRegional_name())) {
                    wineStyleViewHolder.regionText.setText(wineStyle.getRegional_name());
                }
                if (!TextUtils.isEmpty(wineStyle.getVarietal_name())) {
                    wineStyleViewHolder.typeText.setText(wineStyle.getVarietal_name());
                }
                // styleName is passed to the rank click listeners below.
                String styleName = TextUtils.isEmpty(wineStyle.getName()) ? "" : wineStyle.getName();
                if (!TextUtils.isEmpty(wineStyle.getBlurb())) {
                    wineStyleViewHolder.kickerText.setText(wineStyle.getBlurb());
                }
                // Taps on the header area go to ToggleDetailsClickListener along with this adapter
                // and the holder.
                wineStyleViewHolder.characteristicsContainer.setOnClickListener(new ToggleDetailsClickListener(this, wineStyleViewHolder));

                if (userWineStyle != null) {
                    int rateCount = userWineStyle.getRatings_count();
                    // A zero average counts as none. Otherwise it shows to one decimal in the
                    // default locale, so 3.66 becomes "3.7".
                    if (userWineStyle.getRatings_average() != 0) {
                        String avgRating = String.format("%.1f", userWineStyle.getRatings_average());
                        wineStyleViewHolder.ratingText.setText(activity.getString(R.string.avg_text) + " " + avgRating);
                    } else {
                        wineStyleViewHolder.ratingText.setText(R.string.wine_styles_yourrating);
                    }
                    // 0 ratings select page 0, 1 to 5 select page 1, and 6 or more select page 2.
                    // The branches below read the chosen page back through getDisplayedChild.
                    if (rateCount == 0) {
                        wineStyleViewHolder.flipper.setDisplayedChild(0);
                    } else if (rateCount > 0 && rateCount <= 5) {
                        wineStyleViewHolder.flipper.setDisplayedChild(1);
                    } else {
                        wineStyleViewHolder.flipper.setDisplayedChild(2);
                    }
                    // Level progress uses the style id stored on the user record, which keys the
                    // level-up rows.
                    updateLevelProgress(rateCount, wineStyleViewHolder.levelText, currentLevel, wineStyleViewHolder.ratingImage, userWineStyle.getStyle_id(), wineStyleViewHolder.progressBar, wineStyleViewHolder.levelInfoContainer);
                } else {
                    // With no user record, the card is treated as zero ratings with no level and
                    // no style id.
                    wineStyleViewHolder.flipper.setDisplayedChild(0);
                    updateLevelProgress(0, wineStyleViewHolder.levelText, null, wineStyleViewHolder.ratingImage, null, wineStyleViewHolder.progressBar, wineStyleViewHolder.levelInfoContainer);
                }

                if (wineStyleViewHolder.flipper.getDisplayedChild() == 0) {
                    //logic for styles with 0 ratings
                    //whole description and fun facts


                    wineStyleViewHolder.descriptionText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // Page 0 shows up to seven lines of description.
                    wineStyleViewHolder.descriptionText.setMaxLines(7);
                    wineStyleViewHolder.factsPager.addOnPageChangeListener(new StylePageChangeListener(this));
                    if (!TextUtils.isEmpty(wineStyle.getDescription())) {
                        wineStyleViewHolder.descriptionText.setText(wineStyle.getDescription());
                        // Description taps go to ExpandClickListener; without a description, no
                        // listener is set here.
                        wineStyleViewHolder.descriptionText.setOnClickListener(new ExpandClickListener(this));
                    }
                    // Without fun facts the whole flipper is hidden, including page 0's
                    // description.
                    if (wineStyle.getWineStyleFactsList() != null && wineStyle.getWineStyleFactsList().size() > 0) {
                        wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);

                        List<WineStyleFacts> wineStyleFactsArrayList = wineStyle.getWineStyleFactsList();
                        wineStyleViewHolder.factsPager.setAdapter(new FunFactsPagerAdapter(this, wineStyleFactsArrayList));
                        // The indicator is attached after the pager has its adapter.
                        wineStyleViewHolder.pageIndicator.setViewPager(wineStyleViewHolder.factsPager);
                    } else {
                        wineStyleViewHolder.flipper.setVisibility(View.GONE);
                    }
                } else if (wineStyleViewHolder.flipper.getDisplayedChild() == 1) {
                    //1 to 5 ratings: shortened description
                    wineStyleViewHolder.ratingOneText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // Page 1 shortens the description to three lines.
                    wineStyleViewHolder.ratingOneText.setMaxLines(3);


                    // Without a description page 1 has nothing to show, so its container and the
                    // flipper are hidden.
                    if (!TextUtils.isEmpty(wineStyle.getDescription())) {
                        wineStyleViewHolder.ratingOneContainer.setVisibility(View.VISIBLE);
                        wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(wineStyle.getDescription())) {
                            wineStyleViewHolder.ratingOneText.setText(wineStyle.getDescription());
                            // Taps on the short description go to ToggleClickListener.
                            wineStyleViewHolder.ratingOneText.setOnClickListener(new ToggleClickListener(this));
                        }
                    } else {
                        wineStyleViewHolder.ratingOneContainer.setVisibility(View.GONE);
                        wineStyleViewHolder.flipper.setVisibility(View.GONE);
                    }
                } else if (wineStyleViewHolder.flipper.getDisplayedChild() == 2) {
                    //more than 5 ratings: overall rank and friends rank
                    wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
                    if (userWineStyle != null) {

                        // On page 2, each ranking is shown only when it exists and its current
                        // rank is non-zero.
                        Ranking countryRanking = userWineStyle.getCountryRanking();
                        if (countryRanking != null) {
                            wineStyleViewHolder.countryRankContainer.setVisibility(View.VISIBLE);
                            int countryRankCurrent = countryRanking.getCurrent_rank();
                            if (countryRankCurrent != 0) {
                                // The current and previous country ranks are also written to the
                                // wine-list preferences as strings, so rank 3 is stored as "3".
                                CoreApplication.instance.getWineListPreferences()
                                        .edit().putString("ranking_country", String.valueOf(countryRankCurrent)).apply();
                                Integer countryRankPrevious = countryRanking.getPrevious_rank();
                                CoreApplication.instance.getWineListPreferences()
                                        .edit().putString("previous_ranking_country", String.valueOf(countryRankPrevious)).apply();
                                String format1 = activity.getString(R.string
                                        .wine_style_rank_with_placement);
                                // The template receives the rank number followed by the ordinal
                                // suffix from UserUtils.getOrdinalSuffix.
                                String strCurrentRank = String.format(format1, countryRanking.getCurrent_rank()
                                        , UserUtils.getOrdinalSuffix(activity, countryRanking.getCurrent_rank()));
                                wineStyleViewHolder.countryRankText.setText(strCurrentRank);
                                // The country code comes from pref_key_country, defaults to "us",
                                // and is upper-cased, so "us" becomes "US".
                                String countryCode = CoreApplication.instance
                                        .getWineListPreferences().getString(
                                                "pref_key_country", "us")
                                        .toUpperCase();
                                String YourrankInCountry = String.format(activity
                                        .getString(R.string.winestyle_your_rank_in_country), countryCode);
                                wineStyleViewHolder.yourCountryRankText.setText(YourrankInCountry);
                                // The rank listener receives the style id, the style name and the
                                // user's rating count for this style.
                                int wineStyleRatingCount = (userWineStyle.getRatings_count() != 0 ? userWineStyle.getRatings_count() : 0);
                                wineStyleViewHolder.countryRankContainer.setOnClickListener(new WineStyleRankClickListener
                                        (this, styleId, styleName, wineStyleRatingCount));
                            } else {
                                // A zero country rank, like a missing country ranking, hides its
                                // row.
                                wineStyleViewHolder.countryRankContainer.setVisibility(View.GONE);
                            }
                        } else {
                            wineStyleViewHolder.countryRankContainer.setVisibility(View.GONE);
                        }

                        Ranking friendsRanking = userWineStyle.getFriendsRanking();
                        if (friendsRanking != null) {
                            int friendsRankCurrent = friendsRanking.getCurrent_rank();
                            // A non-zero friends rank is stored like the country ranks and
                            // replaces the rating icon with the rank text.
                            if (friendsRankCurrent != 0) {

                                CoreApplication.instance.getWineListPreferences()
                                        .edit().putString("ranking_friend", String.valueOf(friendsRankCurrent)).apply();
                                Integer friendsRankPrevious = friendsRanking.getPrevious_rank();
                                CoreApplication.instance.getWineListPreferences()
                                        .edit().putString("previous_ranking_friend", String.valueOf(friendsRankPrevious)).apply();
                                wineStyleViewHolder.friendsRankText.setVisibility(View.VISIBLE);
                                wineStyleViewHolder.ratingIcon.setVisibility(View.GONE);
                                String format1 = activity.getString(R.string
                                        .wine_style_rank_with_placement);
                                String strCurrentRank = String.format(format1, friendsRanking.getCurrent_rank()
                                        , UserUtils.getOrdinalSuffix(activity, friendsRanking.getCurrent_rank()));
                                wineStyleViewHolder.friendsRankText.setText(strCurrentRank);
                                String YourRankAmongStrFriends = activity
                                        .getString(R.string.winestyle_your_rank_among_your_friends);
                                wineStyleViewHolder.yourFriendsRankText.setText(YourRankAmongStrFriends);
                                int wineStyleRatingCount = (userWineStyle.getRatings_count() != 0 ? userWineStyle.getRatings_count() : 0);
                                wineStyleViewHolder.friendsRankContainer.setOnClickListener(new WineStyleRankClickListener2
                                        (this, styleId, styleName, wineStyleRatingCount));
                            } else {
                                // Rank 0 among friends shows the add-friends prompt with the icon
                                // and routes taps to FindFriendsClickListener.
                                wineStyleViewHolder.friendsRankText.setVisibility(View.GONE);
                                wineStyleViewHolder.ratingIcon.setVisibility(View.VISIBLE);
                                wineStyleViewHolder.friendsRankText.setText("");
                                String YourRankAmongStrFriends = activity
                                        .getString(R.string.add_friends_to_compare_wine_style_experience);
                                wineStyleViewHolder.yourFriendsRankText.setText(YourRankAmongStrFriends);
                                wineStyleViewHolder.friendsRankContainer.setOnClickListener(new FindFriendsClickListener(this));
                            }
                        } else {
                            // With no friends ranking, the same prompt shows, but taps go to
                            // ProfileModifiedClickListener.
                            wineStyleViewHolder.friendsRankText.setVisibility(View.GONE);
                            wineStyleViewHolder.ratingIcon.setVisibility(View.VISIBLE);
                            wineStyleViewHolder.friendsRankText.setText("");
                            String YourRankAmongStrFriends = activity
                                    .getString(R.string.add_friends_to_compare_wine_style_experience);
                            wineStyleViewHolder.yourFriendsRankText.setText(YourRankAmongStrFriends);
                            wineStyleViewHolder.friendsRankContainer.setOnClickListener(new ProfileModifiedClickListener(this));
                        }
                    }

                }
            }
        }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflates wine_style_card without attaching it to the parent.
        return new WineStyleViewHolder(AppUtils.inflate(parent, R.layout.wine_style_card, parent, false));
    }

    /**
     * Holds the card's views, looked up by id once when the holder is created.
     * characteristicsContainer and levelInfoContainer are its only non-final fields.
     */
    public static class WineStyleViewHolder extends RecyclerView.ViewHolder {
        public final ViewFlipper flipper;
        public final TextView regionText;
        public final TextView typeText;
        public final TextView kickerText;
        public final TextView expandedDescription;
        public final TextView expandedRatingText;
        public final TextView ratingText;
        public final TextView levelText;
        public final ImageView ratingImage;
        public final TextView descriptionText;
        public final ViewPager factsPager;
        public final CirclePageIndicator pageIndicator;
        public final LinearLayout ratingOneContainer;
        public final TextView ratingOneText;
        public final LinearLayout countryRankContainer;
        public final LinearLayout friendsRankContainer;
        public final SpannableTextView friendsRankText;
        public final SpannableTextView countryRankText;
        public final TextView yourCountryRankText;
        public final ImageView ratingIcon;
        public final TextView yourFriendsRankText;
        public final ExplorerProgress progressBar;
        public View characteristicsContainer;
        public View levelInfoContainer;

        public WineStyleViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes the layout's view with that id has the matching type.
            flipper = (ViewFlipper) itemView.findViewById(R.id.viewFlipperWineStyle);
            regionText = (TextView) itemView.findViewById(R.id.winestyleRegion);
            typeText = (TextView) itemView.findViewById(R.id.winestyletype);
            kickerText = (TextView) itemView.findViewById(R.id.txtKicker);
            characteristicsContainer = itemView.findViewById(R.id.llForTitleDescAndCharacteristics);
            expandedDescription = (TextView) itemView.findViewById(R.id.txtDescriptionExpanded);
            expandedRatingText = (TextView) itemView.findViewById(R.id.txtDescriptionExpandedratingone);
            ratingText = (TextView) itemView.findViewById(R.id.winestyleRatingtxt);
            levelText = (TextView) itemView.findViewById(R.id.winestyleleveltxt);
            ratingImage = (ImageView) itemView.findViewById(R.id.imgrating);
            descriptionText = (TextView) itemView.findViewById(R.id.txtStyleDescription);
            factsPager = (ViewPager) itemView.findViewById(R.id.viewFlipperWithIndicatorLayout);
            pageIndicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
            ratingOneContainer = (LinearLayout) itemView.findViewById(R.id.llwinestyleratingone);
            ratingOneText = (TextView) itemView.findViewById(R.id.txtDescriptionratingone);
            countryRankContainer = (LinearLayout) itemView.findViewById(R.id.OverallRankInCountry);
            friendsRankContainer = (LinearLayout) itemView.findViewById(R.id.RankAmongstFriends);
            countryRankText = (SpannableTextView) itemView.findViewById(R.id.txtOverallRankInCountry);
            yourCountryRankText = (TextView) itemView.findViewById(R.id.txtYourRankInCountry);
            friendsRankText = (SpannableTextView) itemView.findViewById(R.id.txtRankAmongstFriends);
            ratingIcon = (ImageView) itemView.findViewById(R.id.imageforrating);
            yourFriendsRankText = (TextView) itemView.findViewById(R.id.txtYourRankAmongYourFriends);
            progressBar = (ExplorerProgress)itemView.findViewById(R.id.expEmptyProgress);
            levelInfoContainer = itemView.findViewById(R.id.level_info_container);
        }
    }
}
