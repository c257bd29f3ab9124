/*
 * Shows a detail page for one object, either a style, a grape or a region as reported by
 * getObjectType, whose id comes from a deep-link URI path or an "object_id" extra. onCreate first
 * resolves that id. It then sets up the toolbar, the app bar offset listener and a RecyclerView
 * whose adapter holds a fixed, ordered list of binders, and hands off to the subclass through
 * loadContent. It then picks a price range from the user's recent reviews, then from matched label
 * scans, then from a stored preference. With that range it sends an asynchronous explore request
 * filtered by this object, and the result goes to ExploreResultCallback.
 */
package com.soltator.elbevik.activities;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.GrapeFilter;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.CustomCropImageView;
import com.soltator.views.ViewUtils;

import app.recycler.sections.AdapterGroup;

import app.util.AppUtils;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.evdazo.WineDetails;
import app.market.band.VintagePriceRanges;
import app.elbevik.binders.GrapeBinderAdapter;
import app.elbevik.binders.MostUsedForBinder;
import app.elbevik.binders.PairWithFoodBinder;
import app.elbevik.binders.RegionBinder;
import app.elbevik.binders.RelatedStylesBinder;
import app.elbevik.binders.StyleHeaderBinderAdapter;
import app.elbevik.binders.SubRegionBinder;
import app.elbevik.binders.TopCountriesBinderAdapter;
import app.elbevik.binders.TopListBinder;
import app.elbevik.binders.WineBandBinder;
import app.elbevik.binders.WinerystatisticsAdapter;
import app.market.listeners.ExploreResultCallback;
import app.market.listeners.PageDetailOffsetListener;
import app.wine.filter.CameraPrefKeys;
import app.checkout.util.CheckoutUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class PageDetailBaseActivity extends BaseActivity {
    /**
     * A value of -1 means no object is known; onCreate finishes the activity if the id is still -1
     * after the URI and the extras have been read.
     */
    public long objectId = -1;
    /**
     * Read from the "IS_DESCRIPTION_EXPANDED" extra before detailHeader is built, because the
     * header takes this value in its constructor.
     */
    public boolean descriptionExpanded;
    public WineDetails.WineDetailsEntry pageSource;

    public TextView titleView;
    public TextView subTitleView;
    public Toolbar toolbar;
    public CustomCropImageView backgroundImageView;
    public BubblesTextureView bubblesView;

    /**
     * Created in a field initializer so the binder fields below, which are also initialized at
     * construction, can each be given this adapter.
     */
    public final PageDetailAdapter adapter = new PageDetailAdapter();
    public RecyclerView recyclerView;
    /**
     * Not created at construction like the other binders, because it needs descriptionExpanded,
     * which is only known once the intent is read in onCreate.
     */
    public StyleHeaderBinderAdapter detailHeader;
    public RegionBinder headerDelegate = new RegionBinder(adapter);
    public SubRegionBinder wineInfoDelegate = new SubRegionBinder(adapter);
    public WinerystatisticsAdapter reviewDelegate = new WinerystatisticsAdapter(adapter);
    public GrapeBinderAdapter spacerDelegate = new GrapeBinderAdapter(adapter);
    public MostUsedForBinder exploreDelegate = new MostUsedForBinder(adapter);
    public TopCountriesBinderAdapter priceDelegate = new TopCountriesBinderAdapter(adapter);
    public PairWithFoodBinder ratingDelegate = new PairWithFoodBinder(adapter);
    public GrapeBinderAdapter spacerDelegate2 = new GrapeBinderAdapter(adapter);
    public GrapeBinderAdapter spacerDelegate3 = new GrapeBinderAdapter(adapter);
    public TopListBinder grapeDelegate = new TopListBinder(adapter);
    public WineBandBinder regionDelegate = new WineBandBinder(adapter);
    public RelatedStylesBinder footerDelegate = new RelatedStylesBinder(adapter);

    /**
     * Maps a body rating of 1 to 5 to the matching red icon resource, so 3 gives ic_body_red_3;
     * null, 0, 6 or any other value gives null.
     */
    public Integer getRedBodyIcon(Integer bodyRating) {
        Integer drawable = null;
        if (bodyRating != null) {
            if (bodyRating == 1) {
                drawable = R.drawable.ic_body_red_1;
            } else if (bodyRating == 2) {
                drawable = R.drawable.ic_body_red_2;
            } else if (bodyRating == 3) {
                drawable = R.drawable.ic_body_red_3;
            } else if (bodyRating == 4) {
                drawable = R.drawable.ic_body_red_4;
            } else if (bodyRating == 5) {
                drawable = R.drawable.ic_body_red_5;
            }
        }
        return drawable;
    }

    /**
     * Same mapping as getRedBodyIcon, using the white icon set; any value outside 1 to 5, or null,
     * returns null.
     */
    public Integer getWhiteBodyIcon(Integer bodyRating) {
        Integer drawable = null;
        if (bodyRating != null) {
            if (bodyRating == 1) {
                drawable = R.drawable.ic_body_white_1;
            } else if (bodyRating == 2) {
                drawable = R.drawable.ic_body_white_2;
            } else if (bodyRating == 3) {
                drawable = R.drawable.ic_body_white_3;
            } else if (bodyRating == 4) {
                drawable = R.drawable.ic_body_white_4;
            } else if (bodyRating == 5) {
                drawable = R.drawable.ic_body_white_5;
            }
        }
        return drawable;
    }


    /**
     * Adds nothing to AdapterGroup; onCreate fills the inherited binders list.
     */
    public static class PageDetailAdapter extends AdapterGroup {

    }


    /**
     * A null or empty title or subtitle becomes "" on the toolbar, while titleView receives the
     * title as given. subTitleView is hidden unless the subtitle is non-empty. A non-null
     * drawableEnd goes into the left compound slot of subTitleView; a null one leaves any existing
     * compound drawables as they are.
     */
    public void setTitles(String title, String subTitle, Drawable drawableEnd) {
        toolbar.setTitle(!TextUtils.isEmpty(title) ? title : "");
        toolbar.setSubtitle(!TextUtils.isEmpty(subTitle) ? subTitle : "");

        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        titleView.setText(title);
        subTitleView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
        }

        if (drawableEnd != null) {
            subTitleView.setCompoundDrawablesWithIntrinsicBounds(drawableEnd, null, null, null);
        }
    }

    /**
     * The regex must match the whole URI path, because matches() is used, and must have a capture
     * group 1 that holds either the numeric id or a slug.
     */
    public abstract String getPathPattern();
    public abstract String getSubjectLabel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail_base);

        Uri uri = getIntent().getData();

        if(uri!=null){
            // Example: if group 1 captures "123", parseLong succeeds and objectId becomes 123. If
            // it captures "bold-red", NumberFormatException is thrown and the text is treated as a
            // slug.
            Pattern pattern = Pattern.compile(getPathPattern());
            String path = uri.getPath();
            Matcher matcher = pattern.matcher(path);
            Long tempId = null;
            String slug = null;
            if (matcher.matches()) {
                String pathItem = matcher.group(1);
                try {
                    tempId = Long.parseLong(pathItem);
                } catch (NumberFormatException e) {
                    slug = pathItem;
                }

                if (tempId != null) {
                    objectId = tempId;
                } else if (!TextUtils.isEmpty(slug)) {
                    // Runs before any view is looked up. objectId stays -1 unless loadObjectBySlug
                    // sets it before returning, and if it stays -1 the check below finishes the
                    // activity.
                    loadObjectBySlug(slug);
                }
            }
        }

        // Extras are read after the URI, so an "object_id" extra overrides an id parsed from the
        // path.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if(extras.containsKey("object_id")) {
                objectId = extras.getLong("object_id");
            }
            if (extras.containsKey("IS_DESCRIPTION_EXPANDED")) {
                descriptionExpanded = extras.getBoolean("IS_DESCRIPTION_EXPANDED");
            }
        }
        // Built before the early return, so detailHeader is non-null even when the activity
        // finishes at once.
        detailHeader = new StyleHeaderBinderAdapter(adapter, descriptionExpanded);
        // Gives the subclass a chance to react, then closes the activity with its transition;
        // views, adapter and queries are never set up in this case.
        if(objectId == -1) {
            finishWithoutObject();
            supportFinishAfterTransition();
            return;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        // Needs the toolbar and both title views found first; the empty strings clear the titles
        // until the subclass fills them in.
        setTitles("", "", null);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        // Makes the status bar transparent and hands this activity to the listener that reacts to
        // the app bar's collapse offset.
        getWindow().setStatusBarColor(getBaseContext().getColor(android.R.color.transparent));
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new PageDetailOffsetListener(this));

        backgroundImageView = (CustomCropImageView) findViewById(R.id.background_image_view);
        bubblesView = (BubblesTextureView) findViewById(R.id.bubbles);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Binders are appended in this exact sequence, and the adapter is attached only after all
        // of them are in the list.
        adapter.binders.add(detailHeader);
        adapter.binders.add(headerDelegate);
        adapter.binders.add(wineInfoDelegate);
        adapter.binders.add(reviewDelegate);
        adapter.binders.add(spacerDelegate);
        adapter.binders.add(exploreDelegate);
        adapter.binders.add(priceDelegate);
        adapter.binders.add(ratingDelegate);
        adapter.binders.add(spacerDelegate2);
        adapter.binders.add(spacerDelegate3);
        adapter.binders.add(grapeDelegate);
        adapter.binders.add(regionDelegate);
        adapter.binders.add(footerDelegate);
        recyclerView.setAdapter(adapter);

        // Called after the adapter is attached, so the subclass can fill the binders once the list
        // is wired up.
        loadContent();

        /* LOOK FOR PRICE */
        QueryBuilder<Review> reviewQueryBuilder = WineDatabaseHelper.getReviewDao().queryBuilder();

        // Takes at most the five newest reviews, newest first by Created_at, filtered by the
        // user-id condition built by AppUtils.resolveApplication. Only their local ids are kept.
        reviewQueryBuilder.where(AppUtils.resolveApplication(ReviewDao.Properties.UserId));
        reviewQueryBuilder.orderDesc(ReviewDao.Properties.Created_at);
        reviewQueryBuilder.limit(5);

        List<Review> reviews = reviewQueryBuilder.list();
        List<Long> reviewIds = new ArrayList<>();
        if (reviews != null && !reviews.isEmpty()) {
            for (Review review : reviews) {
                reviewIds.add(review.getLocal_id());
            }
        }

        QueryBuilder<UserVintage> userVintageQueryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        // Keeps only the user vintages that belong to those reviews, so the median price range
        // reflects what the user reviewed most recently.
        userVintageQueryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id), new WhereCondition[]{UserVintageDao.Properties.Review_id.in(reviewIds)});

        List<UserVintage> userVintages = userVintageQueryBuilder.list();
        PriceRange priceRange = VintagePriceRanges.medianPriceRange(userVintages);

        // First fallback: the five highest-Id user vintages whose local label scan, joined through
        // Local_label_id, has Match_status Matched.
        if (priceRange == null) {

            //is there a good price band from the wine cellar
            userVintageQueryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
            userVintageQueryBuilder.where(AppUtils.resolveApplication(UserVintageDao.Properties.User_id));
            Join localLabelQueryCondition = userVintageQueryBuilder.join(UserVintageDao.Properties.Local_label_id,LabelScan.class);
            localLabelQueryCondition.where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));
            userVintageQueryBuilder.orderDesc(UserVintageDao.Properties.Id);
            userVintageQueryBuilder.limit(5);

            userVintages = userVintageQueryBuilder.list();
            priceRange = VintagePriceRanges.medianPriceRange(userVintages);
        }

        // Last fallback is the stored price range; if it is also null, no explore request is sent.
        if (priceRange == null) {
            priceRange = CameraPrefKeys.getPriceRange(true);
        }

        if (priceRange != null) {
            // The object id fills exactly one of three filter slots (style, grape or region)
            // according to getObjectType; other types send none. A grape page also passes
            // GrapeFilter.VARIETAL. The price bounds come from priceRange.defaults and are sent
            // together with the user's currency and the "pref_key_state" preference. The call is
            // enqueued, so onCreate returns before the result arrives.
            ApiClient.getInstance().getRestInterface().explore(0, 50,
                    ObjectTypeId.STYLE.equals(getObjectType())?Collections.singletonList(objectId):null,
                    null,
                    null,
                    ObjectTypeId.GRAPE.equals(getObjectType())?Collections.singletonList(objectId):null,
                    null,
                    ObjectTypeId.REGION.equals(getObjectType())?Collections.singletonList(objectId):null,
                    null,
                    null,
                    null,
                    null,
                    Float.valueOf(priceRange.defaults.minimum),
                    Float.valueOf(priceRange.defaults.maximum),
                    CheckoutUtils.getUserCurrency(),
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    PriceAvailabilityType.vc,
                    null,
                    null,
                    ObjectTypeId.GRAPE.equals(getObjectType())? GrapeFilter.VARIETAL:null,
                    null,
                    null,
                    null,
                    false, null, null, null, false
            ).enqueue(new ExploreResultCallback(this));

        }

    }

    /**
     * Called once per creation, after the adapter is attached, and only when objectId is not -1.
     */
    public abstract void loadContent();

    /**
     * Receives the path text that is not a number; it must set objectId synchronously for the page
     * to stay open.
     */
    public abstract void loadObjectBySlug(String slug);

    /**
     * Called just before the activity finishes because no id was found.
     */
    public abstract void finishWithoutObject();

    /**
     * The Up/home button closes the page with its shared-element transition; every other item goes
     * to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Chooses which explore filter slot gets objectId, and whether the varietal grape filter is
     * added.
     */
    public abstract ObjectTypeId getObjectType();
}
