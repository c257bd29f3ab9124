/*
 * Builds the collection page for one wine vintage and keeps it in step with the local greenDAO
 * database. onCreate resolves the Vintage and, when possible, the current user's UserVintage from
 * the intent extras. It then fills a header view with label image, names, region, rating, review,
 * counts and up to three expert reviews, and lists that vintage's cellar history entries newest
 * first. The drink and add actions open MyCellarTransactionsActivity with request codes 1 and 2,
 * and their results, plus EventBus events received between onStart and onStop, refresh
 * userVintage, the count views and the list. Back returns the cellar count and local user vintage
 * id to the caller.
 */
package com.soltator.activities;

import app.analytics2.EventTracker;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.adapters.HistoryAdapter;
import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.jobs.CellarSyncJob;
import com.app.jobs.events.CellarsChangedEvent;
import app.core.jobs.events.UserVintageChangedEvent;
import app.listeners.MyCellarDismissListener;
import app.listeners.MyCellarItemClickListener;
import app.vintage.UserVintageUtils;
import app.vintage.VintageHelper;
import app.checkout.util.CheckoutUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.greendao.comparators.ExpertRatingComparator;
import com.soltator.databasemanager.vivinomodels.ExpertReview;
import com.soltator.databasemanager.vivinomodels.ExpertReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import soltator.web.app.R;

public class MyCellarActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Log tag for every Log.e call in this activity.
     */
    public final String TAG = MyCellarActivity.class.getSimpleName();
    /**
     * Fallback cellar count used in openDrinkWineTransactions when no user vintage is known.
     */
    public final static int DEFAULT_VALUE = 0;

    /**
     * Backs the list of UserCellar history rows; created empty in onCreate and refilled only by
     * reloadCellarList.
     */
    public HistoryAdapter adapter;
    public ListView listView;
    /**
     * Header view inflated from its own layout and added once to listView; the quantity, bottles,
     * count and action views below all live inside it.
     */
    public LinearLayout drinkAddSection;

    public TextView drinkTextView;
    public TextView addTextView;
    public TextView quantityTextView;
    public TextView bottlesTextView;
    public ProgressBar progressBar;
    public TextView cellarCountTextView;
    /**
     * Last clamped cellar count (never negative), set in onCreate and openDrinkWineTransactions
     * and sent back to the caller in onBackPressed.
     */
    public int cellarCount;
    /**
     * Zero means no label id was passed in; only a non-zero value is forwarded to the add screen.
     */
    public long localLabelId;

    /**
     * May stay null when the user has no matching entry; most methods here check for null before
     * using it.
     */
    public UserVintage userVintage;
    public Vintage vintage;

    /**
     * Set once any transaction screen returns RESULT_OK with data, and it decides the result code
     * that onBackPressed reports.
     */
    public boolean resultOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventTracker.trackItemView("Android - Wine Page - My Collection");
        setContentView(R.layout.my_collection_layout);

        // Without extras there is nothing to show, so the else branch at the end closes the
        // screen.
        Bundle args = getIntent().getExtras();

        if (args != null) {
            long vintageId = 0;

            // A missing VINTAGE_ID leaves the id at 0, and the vintage lookup below then decides
            // whether the page can open.
            vintageId = args.getLong("VINTAGE_ID", vintageId);
            FirebaseCrashlytics.getInstance().setCustomKey("vintageId", Long.toString(vintageId));
            // Prefer the local user vintage id when it is given.
            if (args.containsKey("LOCAL_USER_VINTAGE_ID")) {
                long local_user_vintage_id = args.getLong("LOCAL_USER_VINTAGE_ID", 0);
                FirebaseCrashlytics.getInstance().setCustomKey("ARG_LOCAL_USER_VINTAGE_ID", Long.toString(local_user_vintage_id));

                // When the loaded user vintage has its own vintage id, that id replaces the one
                // from the extras, so the two objects refer to the same wine.
                userVintage = WineDatabaseHelper.getUserVintageDao().load(local_user_vintage_id);

                if (userVintage != null && userVintage.getVintage_id() != null) {
                    vintageId = userVintage.getVintage_id();
                }
            }

            // Fallback lookup: the current user's entry for this vintage that still has bottles in
            // the cellar. limit(1) keeps unique() from throwing when several rows match, and it
            // yields null when none do.
            if (userVintage == null) {
                QueryBuilder<UserVintage> builder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                builder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Vintage_id.eq(vintageId), UserVintageDao.Properties.Cellar_count.gt(0));
                builder.limit(1);
                userVintage = builder.unique();
            }

            // The whole page depends on the vintage, so a missing row finishes the activity before
            // any view is set up.
            vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
            if (vintage == null) {
                Log.e(TAG, "no vintage");
                supportFinishAfterTransition();
                return;
            }

            if (args.containsKey("local_label_id")) {
                localLabelId = args.getLong("local_label_id", localLabelId);
                FirebaseCrashlytics.getInstance().setCustomKey("ARG_LOCAL_LABEL_ID", Long.toString(localLabelId));
            }

            listView = (ListView) findViewById(R.id.listView);
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with listView as parent so ListView layout params apply, but not attached;
            // it is added as a non-selectable header further down.
            drinkAddSection = (LinearLayout) inflater.inflate(R.layout.my_collection_drink_add_section, listView, false);
            drinkTextView = (TextView) drinkAddSection.findViewById(R.id.drink_textview);
            addTextView = (TextView) drinkAddSection.findViewById(R.id.add_textview);
            quantityTextView = (TextView) drinkAddSection.findViewById(R.id.quantity_textview);
            bottlesTextView = (TextView) drinkAddSection.findViewById(R.id.bottles_textview);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            cellarCountTextView = (TextView) drinkAddSection.findViewById(R.id.cellar_count_textView);

            drinkTextView.setOnClickListener(this);
            addTextView.setOnClickListener(this);

            listView.setOnItemClickListener(new MyCellarItemClickListener(this));

            View contentView = drinkAddSection;

            final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.mywinelist_item_parent_layout);
            // The header reuses the list item layout, and disabling its root keeps it from acting
            // like a tappable row.
            layout.setEnabled(false);

            // get the header's wine item views
            ImageView wineImageView = (ImageView) contentView.findViewById(R.id.wine_imageview);
            TextView wineryNameTextView = (TextView) contentView.findViewById(R.id.winery_name_textView);
            TextView wineNameTextView = (TextView) contentView.findViewById(R.id.wine_name_textView);
            TextView regionNameCountry2TextView = (TextView) contentView.findViewById(R.id.region_country_textView);
            TextView avgRatingTextView = (TextView) contentView.findViewById(R.id.avgrating_textView);
            ImageView avgPriceIconImageView = (ImageView) contentView.findViewById(R.id.avgprice_icon_imageview);
            TextView avgPriceTextView = (TextView) contentView.findViewById(R.id.avgprice_textView);
            SpannableTextView locationPriceSpannableTextView = (SpannableTextView) contentView.findViewById(R.id.spannable_textView);
            RatingBar myRatingRatingBar = (RatingBar) contentView.findViewById(R.id.own_ratings_ratingbar);
            ImageView wishListedImageView = (ImageView) contentView.findViewById(R.id.wish_listed_imageview);
            TextView unmatchedWineTextView = (TextView) contentView.findViewById(R.id.unmatchedTextMessage);
            LinearLayout expertReviewerLayout = (LinearLayout) contentView.findViewById(R.id.expertReviewsLayout);
            LinearLayout llForExpertReviews = (LinearLayout) contentView.findViewById(R.id.llForExpertReviews);
            TextView expertReviewsTextView = (TextView) contentView.findViewById(R.id.expert_text);

            // The header views are first reset to visible or empty defaults, and the code below
            // then fills or hides each one from the data it finds.
            wineryNameTextView.setVisibility(View.VISIBLE);
            wineNameTextView.setVisibility(View.VISIBLE);
            regionNameCountry2TextView.setVisibility(View.GONE);
            avgRatingTextView.setVisibility(View.VISIBLE);
            avgPriceTextView.setVisibility(View.VISIBLE);
            avgPriceIconImageView.setVisibility(View.VISIBLE);
            myRatingRatingBar.setVisibility(View.VISIBLE);
            locationPriceSpannableTextView.setVisibility(View.VISIBLE);
            unmatchedWineTextView.setVisibility(View.GONE);

            wineryNameTextView.setText("");
            wineNameTextView.setText("");
            regionNameCountry2TextView.setText("");
            regionNameCountry2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            avgRatingTextView.setText("");
            avgPriceTextView.setText("");
            locationPriceSpannableTextView.setText("");

            wineImageView.setImageResource(R.drawable.label_placeholder_small);

            myRatingRatingBar.setRating(0);

            unmatchedWineTextView.setText("");

            // An image URL stored in the shared preferences under "imageurl" takes priority, but
            // only when it is non-empty and its path does not contain "data/data".
            String deeplinkImageUri = CheckoutUtils.addScheme(CoreApplication.instance.getPreferences()
                    .getString("imageurl", ""));

            if (!TextUtils.isEmpty(deeplinkImageUri)
                    && !deeplinkImageUri.contains("data/data")) {
                RequestCreator builder =
                        Picasso.get().load(deeplinkImageUri);
                builder.noFade();
                builder.placeholder(R.drawable.label_placeholder_small);
                builder.into(wineImageView, null);
            } else {
                // Otherwise the user vintage's own image wins over the vintage's label image. With
                // neither, the small placeholder set above stays.
                Uri imageUri = null;

                if (userVintage != null) {
                    imageUri = UserVintageUtils.getImageUri(userVintage);
                } else if (vintage != null) {
                    imageUri = VintageHelper.getLabelImageUri(vintage);
                }

                if (imageUri != null) {
                    RequestCreator builder = Picasso.get().load(imageUri);
                    builder.placeholder(R.drawable.label_placeholder_circle);
                    builder.noFade();
                    builder.fit();
                    // Only this branch applies the shared five-radius corner transformation and
                    // fit(), so an image from the stored URL is shown without rounding.
                    Transformation imageTransformation = PicassoHelper.transformationCornerRadiusFive;
                    builder.transform(imageTransformation);
                    builder.into(wineImageView, null);
                }
            }

            // Price views are hidden here whatever the visibility set above.
            avgPriceTextView.setVisibility(View.GONE);
            avgPriceIconImageView.setVisibility(View.GONE);

            // The rating text is hidden when there are no local statistics, no average, or the
            // average is NaN.
            Float ratingsAverage = null;
            if (vintage.getLocal_statistics() != null) {
                ratingsAverage = vintage.getLocal_statistics().getRatings_average();
            }
            if (ratingsAverage == null) {
                avgRatingTextView.setVisibility(View.GONE);
            } else {
                try {
                    if (!Double.isNaN(ratingsAverage)) {
                        avgRatingTextView.setVisibility(View.VISIBLE);
                        // "#.##" keeps at most two decimals and drops trailing zeros: 3.856 shows
                        // as "3.86" and 4.0 as "4".
                        DecimalFormat df = new DecimalFormat("#.##");
                        avgRatingTextView.setText(df.format(ratingsAverage));
                    } else {
                        avgRatingTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    avgRatingTextView.setVisibility(View.GONE);
                    Log.e(TAG, "Exception: ", e);
                }
            }

            Wine wine = vintage.getLocal_wine();
            // Winery name precedence: a non-empty user correction, then the wine's local winery,
            // then its light winery. If all are empty the text view keeps the empty string set
            // above.
            String wineryName = null;
            if (userVintage != null
                    && userVintage.getLocal_corrections() != null
                    && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name())) {
                wineryName = userVintage.getLocal_corrections().getWinery_name();
            } else if (wine != null
                    && wine.getLocal_winery() != null) {
                wineryName = wine.getLocal_winery().getName();
            } else if (wine != null
                    && wine.getLightWinery() != null) {
                wineryName = wine.getLightWinery().getName();
            }
            if (!TextUtils.isEmpty(wineryName)) {
                wineryNameTextView.setText(wineryName);
            }

            String wineName = null;
            String wineYear = null;
            // The user's corrected year and wine name are used only when AppUtils reports them
            // non-empty; otherwise the vintage's own year and local wine name apply.
            if (userVintage != null
                    && userVintage.getLocal_corrections() != null
                    && !AppUtils.isVintageYearEmpty(userVintage)) {
                wineYear = userVintage.getLocal_corrections().getVintage_year();
            } else {
                wineYear = vintage.getYear();
            }
            if (userVintage != null
                    && userVintage.getLocal_corrections() != null
                    && !AppUtils.isWineNameEmpty(userVintage)) {
                wineName = userVintage.getLocal_corrections().getWine_name();
            } else if (vintage.getLocal_wine() != null) {
                wineName = vintage.getLocal_wine().getName();
            }

            // The "U.V." check reads the chosen year, and the "N.V." check reads the vintage's own
            // year. Example: name "Reserva" and year "2015" show "Reserva 2015"; a null name with
            // year "2015" shows " 2015"; an N.V. vintage shows "Reserva" plus the localized n_v
            // string.
            if ("U.V.".equalsIgnoreCase(wineYear)) {
                wineNameTextView.setText(wineName);
            } else if ("N.V.".equalsIgnoreCase(vintage.getYear())) {
                wineNameTextView.setText((wineName == null ? "" : wineName) + " " + getString(R.string.n_v));
            } else {
                wineNameTextView.setText((wineName == null ? "" : wineName) + " " + (wineYear == null ? "" : wineYear));
            }

            String regionName = null;
            String countryCode = null;

            // Region and country come from the user vintage when there is one, otherwise from the
            // vintage. The user vintage path asks for getCountry3 and the vintage path for
            // getCountry2.
            if (userVintage == null) {
                regionName = VintageHelper.getRegionName(vintage);
            } else {
                regionName = UserVintageUtils.getRegionName(userVintage);
            }

            if (userVintage == null) {
                countryCode = VintageHelper.getCountry2(vintage);
            } else {
                countryCode = UserVintageUtils.getCountry3(userVintage);
            }

            // Combines region and country display name, for example "Rioja" with code "es" in an
            // English default locale gives "Rioja, Spain". With no region, only the country name
            // is used, and with neither the region view stays hidden.
            if (!TextUtils.isEmpty(regionName)) {
                if (!TextUtils.isEmpty(countryCode)) {
                    regionName = AppUtils.newStringBuilder(regionName, ", ").append(new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2)).toString();
                } //if country is empty, do nothing
            } else if (!TextUtils.isEmpty(countryCode)) {
                regionName = new Locale("", countryCode).getDisplayCountry(MainApplication.defaultLocale2);
            }

            // The flag drawable is looked up with the same country code used for the text, and the
            // view is shown only when there is text to put in it.
            if (!TextUtils.isEmpty(regionName)) {
                regionNameCountry2TextView.setCompoundDrawablesWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(getApplicationContext(), countryCode), null, null, null);
                regionNameCountry2TextView.setVisibility(View.VISIBLE);
                regionNameCountry2TextView.setText(regionName);
            }

            String locationPriceStatus = "";

            // look up the current user's review for this user vintage
            Review review = null;
            if (userVintage != null) {
                if (userVintage.getId() != null) {
                    // Looks for the current user's review stored against this user vintage id. The
                    // query is skipped when the user vintage has no id yet.
                    QueryBuilder<Review> reviewBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();
                    reviewBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()), AppUtils.resolveApplication(ReviewDao.Properties.UserId));
                    review = reviewBuilder.unique();
                }

                if (review == null) {// fall back to the locally attached review
                    review = userVintage.getLocal_review();
                }
            }

            // The rating bar only appears when a review was found by either path.
            if (review == null) {
                myRatingRatingBar.setVisibility(View.GONE);
            } else {
                myRatingRatingBar.setVisibility(View.VISIBLE);
                myRatingRatingBar.setRating(review.getRating());
            }
            String dateText = "";
            if (userVintage != null && userVintage.getCreated_at() != null) {
                // The date is left empty when there is no user vintage or no creation time, so
                // only the placeholder text is shown.
                dateText = com.soltator.views.TextUtils.getTime(userVintage.getCreated_at(), MainApplication.defaultLocale2, CoreApplication.instance);
            }

            locationPriceStatus = getString(R.string.date_location_price_placeholder1);

            // The date is upper-cased with Locale.ENGLISH and handed to the spannable view
            // together with the placeholder string.
            locationPriceSpannableTextView.setText(locationPriceStatus, dateText.toUpperCase(Locale.ENGLISH));

            // Defaults to "0" for the no-bottles paths below; only the branch with a positive
            // count overwrites it.
            quantityTextView.setText("0");
            if (userVintage != null && userVintage.getCellar_count() > 0) {
                wishListedImageView.setVisibility(View.GONE);
                cellarCountTextView.setVisibility(View.VISIBLE);
                cellarCountTextView.setText(String.valueOf(userVintage.getCellar_count()));

                quantityTextView.setText(String.valueOf(userVintage.getCellar_count()));
                // Inside this branch the count is at least 1, so a count of 1 picks the singular
                // label and 2 or more the plural.
                if (userVintage.getCellar_count() > 1 || userVintage.getCellar_count() == 0) {
                    bottlesTextView.setText(getResources().getString(R.string.bottles_lowercase));
                } else {
                    bottlesTextView.setText(getResources().getString(R.string.bottles_lowercase_single));
                }
            } else {
                // With no bottles, a wishlisted user vintage shows the wishlist icon and hides the
                // count badge.
                if (userVintage != null && userVintage.getWishlisted_at() != null) {
                    wishListedImageView.setVisibility(View.VISIBLE);
                    cellarCountTextView.setVisibility(View.GONE);
                } else {
                    // Check for wishlisted entries of this vintage
                    QueryBuilder<UserVintage> countBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                    // Otherwise this counts the current user's wishlisted entries for this
                    // vintage, which can be rows other than the one loaded above.
                    countBuilder.where(
                            AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                            AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id),
                            UserVintageDao.Properties.Wishlisted_at.isNotNull());

                    long otherEntriesCount = countBuilder.count();

                    if (otherEntriesCount <= 0) {
                        cellarCountTextView.setVisibility(View.GONE);
                        // With no wishlisted entries, a second count looks for any entry with a
                        // non-zero cellar count. If one exists the icon view gets the drinks badge
                        // image, and if not the icon is hidden.
                        QueryBuilder<UserVintage> countBuilderOthers = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                        countBuilderOthers.where(
                                AppUtils.resolveApplication(UserVintageDao.Properties.User_id),
                                AppUtils.resolveVintage(vintage, UserVintageDao.Properties.Vintage_id),
                                UserVintageDao.Properties.Cellar_count.notEq(0));
                        long otherEntriesCount0 = countBuilderOthers.count();
                        if (otherEntriesCount0 != 0) {
                            wishListedImageView.setImageResource(R.drawable.ic_drinks_badge);
                        } else {
                            wishListedImageView.setVisibility(View.GONE);
                        }
                    } else {
                        wishListedImageView.setVisibility(View.VISIBLE);
                        cellarCountTextView.setVisibility(View.GONE);
                    }
                }
            }

            // add expert reviews
            expertReviewerLayout.setVisibility(View.GONE);
            llForExpertReviews.setVisibility(View.GONE);
            llForExpertReviews.removeAllViews();
            QueryBuilder<ExpertReview> expertReviewQueryBuilder = WineDatabaseHelper.getExpertReviewDao().queryBuilder();
            expertReviewQueryBuilder.where(AppUtils.resolveVintage(vintage, ExpertReviewDao.Properties.VintageId));
            List<ExpertReview> expertReviewList = expertReviewQueryBuilder.list();
            if (expertReviewList != null && !expertReviewList.isEmpty()) {
                expertReviewerLayout.setVisibility(View.VISIBLE);
                llForExpertReviews.setVisibility(View.VISIBLE);
                expertReviewsTextView.setText(getResources().getString(R.string.experts));
                // Sorted with ExpertRatingComparator, then at most three are shown: count is
                // raised before the check, so the fourth pass breaks out.
                Collections.sort(expertReviewList, new ExpertRatingComparator());
                int count = 0;
                for (final ExpertReview expertReview : expertReviewList) {
                    count++;
                    if (count > 3) {
                        break;
                    }
                    final LinearLayout expertReviewerItem = (LinearLayout) getLayoutInflater().inflate(R.layout.expert_reviewer_item, llForExpertReviews, false);
                    TextView expertInitials = (TextView) expertReviewerItem.findViewById(R.id.expertInitials);
                    TextView expertPoints = (TextView) expertReviewerItem.findViewById(R.id.expertPoints);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The first badge gets a 15dp left margin and later ones 8dp, converted to
                    // pixels with the screen's display metrics.
                    if (count == 1) {
                        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
                    } else {
                        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                    }
                    expertReviewerItem.setLayoutParams(layoutParams);
                    // getExpertReviewer() is dereferenced without a null check, so each listed
                    // review is expected to have its reviewer loaded.
                    expertInitials.setText(expertReview.getExpertReviewer().getInitials());
                    expertPoints.setText(String.valueOf(expertReview.getPoints()));
                    llForExpertReviews.addView(expertReviewerItem);
                }
            }
            // end expert reviews

            if (listView.getHeaderViewsCount() == 0) {
                try {
                    listView.addHeaderView(drinkAddSection, null, false);
                } catch (Exception e) {
                    Log.e(TAG, "Exception: ", e);
                }
            }

            // Negative stored counts are clamped to 0, so the value returned on back is never
            // below zero.
            cellarCount = userVintage != null ? userVintage.getCellar_count() : 0;
            if (cellarCount < 0) {
                cellarCount = 0;
            }

            adapter = new HistoryAdapter(this, new ArrayList<UserCellar>());
            listView.setAdapter(adapter);

            // The list is read from the local database, the background CellarSyncJob is queued for
            // this vintage, and the list is read again. Later database changes reach the screen
            // through the CellarsChangedEvent handler.
            reloadCellarList();
            MainApplication.sessionManager.addJobInBackground(new CellarSyncJob(vintage));
            reloadCellarList();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                ViewUtils.setActionBarTypeface(this);
            }
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits event delivery to the time the
        // activity is visible; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CellarsChangedEvent result) {
        reloadCellarList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onJsonResult(JSONObject json, boolean sorted) {
    }

    /**
     * Acts only on events for the vintage shown. It loads the user vintage when none was known
     * yet, or refreshes the held one from the database, then updates the counts, queues another
     * sync and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintageChangedEvent result) {
        if (result.vintageId == vintage.getId()) {
            if(userVintage == null){
                userVintage = WineDatabaseHelper.getUserVintageDao().load(result.localUserVintageId);
            }else{
                userVintage.refresh();
            }
            quantityTextView.setText(String.valueOf(userVintage.getCellar_count()));
            updateCellarCounts();
            MainApplication.sessionManager.addJobInBackground(new CellarSyncJob(vintage));
            reloadCellarList();
        }
    }

    /**
     * Replaces the adapter's contents with the UserCellar rows matched by AppUtils.resolveVintage
     * for this vintage, newest created_at first. It reads the adapter and vintage fields, so it
     * relies on onCreate having set them.
     */
    public final void reloadCellarList() {

        QueryBuilder<UserCellar> builder = WineDatabaseHelper.getUserCellarDao()
                .queryBuilder();
        builder.where(AppUtils.resolveVintage(vintage, UserCellarDao.Properties.Local_cellar_id));
        builder.orderDesc(UserCellarDao.Properties.Created_at);

        List<UserCellar> list = builder.list();

        // Clearing before addAll keeps each reload from appending duplicates of rows already
        // shown.
        adapter.clear();
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the transactions screen in add mode with request code 2, whose result onActivityResult
     * handles. When highlight is true cellarHistory must be non-null, because its id is read;
     * onClick passes null with false.
     */
    public final void openAddWineTransactions(UserCellar cellarHistory, boolean highlight) {
        EventTracker.trackItemView("Android - Wine Page - Add to Collection");
        Intent intent = new Intent(this, MyCellarTransactionsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId());

        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        if (localLabelId != 0) {
            intent.putExtra("local_label_id", localLabelId);
        }
        // The "from" extra stays "add_wine" here; only the drink path overwrites it.
        intent.putExtra("from", "add_wine");
        if (highlight) {
            intent.putExtra("history_cellar", cellarHistory.getId());
        }
        startActivityForResult(intent, 2);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
    }

    /**
     * Opens the transactions screen for drinking with request code 1, but only when there are
     * bottles or a history entry is highlighted. Example: a stored count of 0 with highlight false
     * shows the "none available" message instead of opening the screen.
     */
    public final void openDrinkWineTransactions(UserCellar cellarHistory, boolean highlight) {
        Intent intent = new Intent(this, MyCellarTransactionsActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId());

        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }

        // This first "add_wine" value is replaced by "drink_wine" just before launch, and unlike
        // the add path no local_label_id is passed on.
        intent.putExtra("from", "add_wine");
        if (highlight) {
            intent.putExtra("history_cellar", cellarHistory.getId());
        }
        // Refreshes the cellarCount field from the user vintage each time, clamping negatives to
        // 0.
        cellarCount = userVintage != null ? userVintage.getCellar_count() : DEFAULT_VALUE;

        if (cellarCount < 0) {
            cellarCount = 0;
        }
        if (cellarCount > 0 || highlight) {
            intent.putExtra("from", "drink_wine");
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
        } else {
            showMessage(getResources().getString(R.string.mycollection_no_avaliable));
        }
    }

    @Override
    public void onClick(View v) {

        // Taps are ignored while the progress bar is visible.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        if (v.getId() == R.id.drink_textview) {
            openDrinkWineTransactions(null, false);
        } else if (v.getId() == R.id.add_textview) {
            openAddWineTransactions(null, false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the drink path and only acts on RESULT_OK with data. A missing
        // LOCAL_USER_VINTAGE_ID extra falls back to loading id 0.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                resultOk = true;

                if (userVintage == null) {
                    userVintage = WineDatabaseHelper.getUserVintageDao()
                            .load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
                }

                // The held user vintage is refreshed from the database only when the result
                // carries reset=true.
                if (data.getBooleanExtra("reset", false) && userVintage != null) {
                    userVintage.refresh();
                }
            }
        } else if (requestCode == 2) {
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {

                    resultOk = true;

                    if (userVintage == null) {
                        userVintage = WineDatabaseHelper.getUserVintageDao()
                                .load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
                    }

                    if (data.getBooleanExtra("reset", false) && userVintage != null) {
                        userVintage.refresh();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    String message = data.getStringExtra("error_message");
                    if (!TextUtils.isEmpty(message)) {
                        MyCellarDismissListener dialogListener = MyCellarDismissListener.instance;

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                this, R.style.MyAlertDialogStyle);

                        builder.setTitle(R.string.app_name);
                        builder.setMessage(message);
                        builder.setNegativeButton(android.R.string.ok, dialogListener);
                        builder.show();
                    }
                }
            }
        }

        // For every request code and result, the quantity, badge and list are refreshed from the
        // current user vintage and the database.
        if (userVintage != null) {
            quantityTextView.setText(String.valueOf(userVintage.getCellar_count()));
        }
        updateCellarCounts();
        reloadCellarList();
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // Sends the cellarCount field as last set in onCreate or openDrinkWineTransactions. The
        // local user vintage id is added only when one is known.
        returnIntent.putExtra("cellar", cellarCount);

        if (userVintage != null) {
            returnIntent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }

        // The caller sees RESULT_OK only if some transaction screen reported success during this
        // visit.
        setResult(resultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * Syncs the quantity text and the header count badge with the held user vintage: a count below
     * 1 hides the badge. Without a user vintage nothing changes.
     */
    public void updateCellarCounts() {
        if (userVintage != null) {
            quantityTextView.setText(String.valueOf(userVintage.getCellar_count()));
            if (userVintage.getCellar_count() < 1) {
                cellarCountTextView.setVisibility(View.GONE);
            } else {
                cellarCountTextView.setVisibility(View.VISIBLE);
                cellarCountTextView.setText(String.valueOf(userVintage.getCellar_count()));
            }
            drinkAddSection.invalidate();
        }
    }
}
