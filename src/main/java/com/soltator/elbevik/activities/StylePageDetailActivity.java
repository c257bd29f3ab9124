/*
 * Renders the public page for a wine style. loadContent loads the style by objectId, and a missing
 * style redirects to the style browser. It then shows a background image or the bubbles view,
 * titles, and a header with facts, description, acidity, a body icon and a colour. Region, grape,
 * food and related-style sections appear only when their data is non-empty. Top lists are
 * requested asynchronously, and a non-empty response is handed to a background task through the
 * callback's activity reference. Deep links matching "/wine-styles/<slug>" resolve objectId from
 * the style's SEO name.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.core.ThrottledClickListener;
import app.database.WineDatabaseHelper;
import app.market.actions.WinePreferenceQueries;
import app.market.listeners.ShuffleTopListsRunnable;
import app.elbevik.binders.GrapeBinderAdapter;
import app.elbevik.binders.PairWithFoodBinder;
import app.elbevik.binders.RegionBinder;
import app.elbevik.binders.RelatedStylesBinder;
import app.elbevik.binders.StyleHeaderBinderAdapter;
import app.evdazo.WineDetails;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StylePageDetailActivity
extends PageDetailBaseActivity {
    /**
     * Set at the start of loadContent and null before then. getSubjectLabel reads its name.
     */
    public WineStyle wineStyle;

    @Override
    public ObjectTypeId getObjectType() {
        return ObjectTypeId.STYLE;
    }

    @Override
    public String getSubjectLabel() {
        return this.getString(R.string.top_rated_style_name_x, this.wineStyle.getName());
    }

    @Override
    public void loadContent() {
        WineStyle style = WineDatabaseHelper.getWineStyleDao().load(this.objectId);
        this.wineStyle = style;
        // A missing style opens the browser in STYLE mode and ends this page.
        if (style == null) {
            Intent intent = new Intent(this, StyleBrowserActivity.class);
            intent.putExtra("object_type", ObjectTypeId.STYLE);
            this.startActivity(intent);
            this.supportFinishAfterTransition();
            return;
        }
        WineImage backgroundImage = style.getBackgroundImage();
        Integer bodyIcon = null;
        String location;
        // Uses the same fallback as the style detail screen: the style's background, then its
        // local region's wine image.
        if (backgroundImage != null && this.wineStyle.getBackgroundImage().getLocation() != null) {
            location = this.wineStyle.getBackgroundImage().getLocation();
        } else if (this.wineStyle.getLocal_region() != null && this.wineStyle.getLocal_region().getWineImage() != null) {
            location = this.wineStyle.getLocal_region().getWineImage().getLocation();
        } else {
            location = null;
        }
        // The image view and the bubbles view are shown one at a time: the image when a location
        // exists, the bubbles otherwise.
        if (location != null) {
            RequestCreator requestCreator = Picasso.get().load(CheckoutUtils.addScheme(location));
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.placeholder(R.drawable.winecard_red_placeholder);
            requestCreator.into(this.backgroundImageView, null);
            this.backgroundImageView.setVisibility(View.VISIBLE);
            this.bubblesView.setVisibility(View.GONE);
        } else {
            this.backgroundImageView.setVisibility(View.GONE);
            this.bubblesView.setVisibility(View.VISIBLE);
        }
        // The user's entry for this style, which can be null. It is handed to the header as is.
        this.pageSource = WinePreferenceQueries.findUserWineStyle(CoreApplication.getCurrentUserId(), this.objectId);
        this.setTitles(this.wineStyle.getName(), this.wineStyle.getBlurb(), null);
        List<WineStyleFacts> wineStyleFactsList = this.wineStyle.getWineStyleFactsList();
        StyleHeaderBinderAdapter styleHeaderBinderAdapter = this.detailHeader;
        styleHeaderBinderAdapter.facts = wineStyleFactsList;
        WineDetails.WineDetailsEntry wineDetailsEntry = this.pageSource;
        String description = this.wineStyle.getDescription();
        Integer acidity = this.wineStyle.getAcidity();
        Integer body = this.wineStyle.getBody();
        WineType wineType = this.wineStyle.getWine_type_id();
        // A null body gives no icon. Dessert, white and sparkling use the white scale. Red,
        // fortified, rosé and unknown use the red scale. Any other type, including a null type,
        // leaves the icon null.
        if (body != null) {
            if (!WineType.DESSERT.equals(wineType) && !WineType.WHITE.equals(wineType) && !WineType.SPARKLING.equals(wineType)) {
                if (WineType.RED.equals(wineType) || WineType.FORTIFIED.equals(wineType) || WineType.ROSE.equals(wineType) || WineType.UNKNOWN.equals(wineType)) {
                    bodyIcon = this.getRedBodyIcon(body);
                }
            } else {
                bodyIcon = this.getWhiteBodyIcon(body);
            }
        }
        // The colour is WHITE for dessert, white and sparkling styles, and RED for everything
        // else, including a null type. Clicking the header opens StyleDetailActivity for this id.
        styleHeaderBinderAdapter.setData(wineDetailsEntry, description, acidity, bodyIcon, this.wineStyle.getBody_description(), !WineType.DESSERT.equals(this.wineStyle.getWine_type_id()) && !WineType.WHITE.equals(this.wineStyle.getWine_type_id()) && !WineType.SPARKLING.equals(this.wineStyle.getWine_type_id()) ? StyleHeaderBinderAdapter.WineColor.RED : StyleHeaderBinderAdapter.WineColor.WHITE, new ThrottledClickListener(){

            @Override
            public void onThrottledClick(View view) {
                Intent intent = new Intent(StylePageDetailActivity.this, StyleDetailActivity.class);
                intent.putExtra("object_id", StylePageDetailActivity.this.objectId);
                StylePageDetailActivity.this.startActivity(intent);
            }
        });
        // The region section is filled and shown only when the style has a local region.
        if (this.wineStyle.getLocal_region() != null) {
            RegionBinder regionBinder = this.headerDelegate;
            int headerRes = R.string.region;
            Region localRegion = this.wineStyle.getLocal_region();
            regionBinder.context = this;
            regionBinder.headerRes = headerRes;
            regionBinder.region = localRegion;
            regionBinder.show();
        }
        List<GrapeToWineStyle> grapeToWineStyleList = this.wineStyle.getGrapeToWineStyleList();
        if (grapeToWineStyleList != null && !grapeToWineStyleList.isEmpty()) {
            ArrayList<Grape> grapes = new ArrayList<Grape>();
            // Links without a grape are skipped, and the section is shown only if at least one
            // grape remains.
            for (GrapeToWineStyle grapeToWineStyle : grapeToWineStyleList) {
                if (grapeToWineStyle.getGrape() == null) continue;
                grapes.add(grapeToWineStyle.getGrape());
            }
            if (!grapes.isEmpty()) {
                GrapeBinderAdapter grapeBinderAdapter = this.spacerDelegate;
                int titleRes = R.string.grapes;
                grapeBinderAdapter.context = this;
                grapeBinderAdapter.titleRes = titleRes;
                grapeBinderAdapter.grapes = grapes;
                grapeBinderAdapter.show();
            }
        }
        // Foods are shown only when the list is non-null and non-empty.
        List<Food> foodList = this.wineStyle.getFoodList();
        if (foodList != null && !foodList.isEmpty()) {
            PairWithFoodBinder pairWithFoodBinder = this.ratingDelegate;
            pairWithFoodBinder.foods = foodList;
            pairWithFoodBinder.show();
        }
        // The flag passed as false is the third argument to the top-list call. Failures are
        // ignored and the section stays absent.
        ApiClient.getInstance().getApi().getTopListForWineStyle(CoreApplication.getCurrentUserId(), this.objectId, false).enqueue(new TopListsCallback(){

            @Override
            public void onFailure(Call<List<TopListBackend>> call, Throwable throwable) {
            }

            @Override
            public void onResponse(Call<List<TopListBackend>> call, Response<List<TopListBackend>> response) {
                if (response.isSuccessful()) {
                    List<TopListBackend> topLists = response.body();
                    if (topLists != null && !topLists.isEmpty()) {
                        // Here `this` is the callback, and its activity field lets the shuffle
                        // task reach the page. Each non-empty response gets a new single-thread
                        // executor.
                        Executors.newSingleThreadExecutor().execute(new ShuffleTopListsRunnable(this, topLists));
                    }
                }
            }

        });
        // Related styles are matched by this style's id. Nothing is shown when there are none.
        QueryBuilder queryBuilder = WineDatabaseHelper.getWineStyleRelatedDao().queryBuilder();
        queryBuilder.where(WineStyleRelatedDao.Properties.Style_id.eq(this.wineStyle.getId()));
        List relatedStyles = queryBuilder.list();
        if (!relatedStyles.isEmpty()) {
            RelatedStylesBinder relatedStylesBinder = this.footerDelegate;
            relatedStylesBinder.relatedStyles = relatedStyles;
            relatedStylesBinder.context = this;
            relatedStylesBinder.show();
        }
    }

    @Override
    public void finishWithoutObject() {
        // Opens the style browser in STYLE mode.
        Intent intent = new Intent(this, StyleBrowserActivity.class);
        intent.putExtra("object_type", ObjectTypeId.STYLE);
        this.startActivity(intent);
    }

    @Override
    public void loadObjectBySlug(String slug) {
        QueryBuilder<WineStyle> queryBuilder = WineDatabaseHelper.getWineStyleDao().queryBuilder();
        queryBuilder.where(WineStyleDao.Properties.Seo_name.eq(slug));
        // greenDAO's unique() returns null when no row matches. If no style has the slug, objectId
        // is left unchanged.
        WineStyle style = queryBuilder.unique();
        if (style != null) {
            this.objectId = style.getId();
        }
    }

    @Override
    public String getPathPattern() {
        // The group captures everything after "/wine-styles/". Example: "/wine-styles/a-b" gives
        // "a-b", and because the match is greedy, any further slashes are kept in the capture.
        return "\\/wine-styles\\/(.*)";
    }

    /**
     * The top lists request's callback; the tasks that it starts reach the activity through it.
     */
    public abstract class TopListsCallback implements Callback<List<TopListBackend>> {
        public final StylePageDetailActivity activity = StylePageDetailActivity.this;
    }
}
