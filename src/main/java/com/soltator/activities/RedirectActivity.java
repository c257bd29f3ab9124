/*
 * Routes an incoming link or notification payload to the screen it points at, then usually closes
 * itself. onCreate takes one of two paths. When the launching intent carries a data URI, it
 * normalises the scheme and lets a single matching in-app activity take the https form directly.
 * Otherwise it matches fixed URI strings and then query parameters in a set priority order. When
 * there is no URI, it reads the same kinds of ids from the intent extras. The open* helpers build
 * and start the target intents, and pending stream, activity or location targets are written to
 * the "wine_list" preferences as REDIRECT_TYPE and REDIRECT_VAL for a later screen to read.
 */
package com.soltator.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.EvdazoFragment;
import com.soltator.elbevik.activities.FetchVintageInfoActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.ShoppingCartActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.settings.SettingsActivity;
import com.soltator.vclandingpage.VCLandingActivity;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.vintage.VintageDetailsIntentBuilder;
import app.vintage.TrackingSource;
import app.vintage.CustomTabLauncher;
import d.v.callbacks.RatingSource;
import app.jobs.events.WineStyleSyncTask;
import app.api.ApiClient;
import app.util.AppUtils;
import app.checkout.util.CheckoutUtils;
import app.ui.wine.ActivityLauncher;
import app.database.WineDatabaseHelper;

import androidx.core.app.ActivityOptionsCompat;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.SelneNiaLibraryActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.SelneNiaIntermediateActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.activities.AboutWineListScannerActivity;

/**
 * Implements RatingSource through getFilter, whose lazily built CustomTabLauncher is also used by
 * openExternalUrl and released in onDestroy.
 */
public class RedirectActivity extends BaseActivity implements RatingSource {

    public static final String TAG = RedirectActivity.class.getSimpleName();
    /**
     * Null until getFilter first runs, which is why onDestroy checks it before disconnecting.
     */
    public CustomTabLauncher helper;
    /**
     * Set only on the extras path of onCreate from the "From notifications" extra, so launches
     * from a data URI always keep it false and are tagged as deep links.
     */
    public boolean fromNotifications;

    /**
     * Creates the launcher on first use and reuses it afterwards, so every caller in this activity
     * shares one instance and one connection to disconnect.
     */
    @Override
    public CustomTabLauncher getFilter() {
        if (helper == null)
            helper = new CustomTabLauncher(this);
        return helper;
    }

    /**
     * Feeds the FROM_SCREEN value on vintage launches; because fromNotifications is assigned
     * before any launch on the extras path, notification launches report NOTIFICATION_CENTER.
     */
    public final TrackingSource getSource() {
        return fromNotifications ? TrackingSource.NOTIFICATION_CENTER : TrackingSource.DEEP_LINK;
    }

    /**
     * An empty id makes this a no-op and leaves the activity open. With both market and lang
     * present, the article URL carries them as path segments; for example market "us", lang "en",
     * id "42" gives .../us/en/articles/42. If either is empty, both are dropped and only the id
     * path is used.
     */
    public final void openArticle(String id, String market, String lang){
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, EditorialArticleActivity.class);
            if(!TextUtils.isEmpty(market) && !TextUtils.isEmpty(lang)) {
                intent.setData(Uri.parse("https://cellarly.example/" + market + "/" + lang + "/articles/" + id));
            } else {
                intent.setData(Uri.parse("https://cellarly.example/articles/" + id));
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the explore URL from the API base, the caller's raw query and an optional state tag.
     * For example, query "min_rating=4" with state "s1" yields base +
     * "/vintages/_explore?min_rating=4&state=s1"; with no state tag the suffix is empty.
     */
    public final void openExplore(String query){
        String state = ApiClient.getStateTag();
        String stateParam = state != null ? AppUtils.concatStrings("&state=", state) : "";
        String urlToOpen = AppUtils.concatEmpty(new StringBuilder(), ApiClient.getInstance().baseUrl,
            "/vintages/_explore?", query, stateParam);
        Intent intent = new Intent(this, ExploreResultsActivity.class);
        intent.setData(Uri.parse(urlToOpen));
        startActivity(intent);
        finish();
    }

    /**
     * Leaves the fetching to FetchVintageInfoActivity and does not finish this activity; callers
     * decide when to close it.
     */
    public final void openVintage(long vintageId){
        Intent vintagePageIntent = new Intent(RedirectActivity.this, FetchVintageInfoActivity.class);
        vintagePageIntent.putExtra("VINTAGE_ID", vintageId);
        vintagePageIntent.putExtra("FROM_SCREEN", getSource());
        startActivity(vintagePageIntent);
    }

    /**
     * A non-numeric id is logged and the grape screen is still started, just without the object_id
     * extra. This activity is not finished here.
     */
    public final void openGrape(String id){
        Intent grapeDetailIntent = new Intent(RedirectActivity.this, GrapePageDetailActivity.class);
        grapeDetailIntent.putExtra("from", RedirectActivity.class.getSimpleName());
        try {
            long grape_id = Long.parseLong(id);
            grapeDetailIntent.putExtra("object_id", grape_id);
        } catch (NumberFormatException e) {
            Log.e(TAG, "NumberFormatException : ", e);
        }
        startActivity(grapeDetailIntent);
    }

    /**
     * Same shape as openGrape, but for the region screen: a parse failure only drops the object_id
     * extra.
     */
    public final void openRegion(String id){
        Intent regionDetailIntent = new Intent(RedirectActivity.this, RegionPageDetailActivity.class);
        regionDetailIntent.putExtra("from", RedirectActivity.class.getSimpleName());
        try {
            long grape_id = Long.parseLong(id);
            regionDetailIntent.putExtra("object_id", grape_id);
        } catch (NumberFormatException e) {
            Log.e(TAG, "NumberFormatException : ", e);
        }
        startActivity(regionDetailIntent);
    }

    /**
     * Same shape as openGrape, targeting the style screen with the parsed id under "object_id".
     */
    public final void openStyle(String id){
        Intent geographyDetailIntent = new Intent(RedirectActivity.this, StylePageDetailActivity.class);
        geographyDetailIntent.putExtra("from", RedirectActivity.class.getSimpleName());
        try {
            long style_id = Long.parseLong(id);

            geographyDetailIntent.putExtra("object_id", style_id);
        } catch (NumberFormatException e) {
            Log.e(TAG, "NumberFormatException : ", e);
        }
        startActivity(geographyDetailIntent);
    }

    /**
     * Opens details straight away when the list is already in the local database; otherwise it
     * fetches the list, stores it, and opens details from the network callback. An id that fails
     * to parse falls back to 0 and goes through the same lookup and fetch.
     */
    public final void openTopList(String id) {
        long topListId;
        try {
            topListId = Long.parseLong(id);
        } catch (Exception e) {
            AppUtils.logError("NumberFormatException: ", e, TAG);
            topListId = 0L;
        }

        // load returns null when no row has this id, which is what triggers the network fetch.
        if (WineDatabaseHelper.getTopListDao().load(topListId) == null) {
            // Fetch the top list first, then open its details
            final long requestedId = topListId;
            ApiClient.getInstance().getApi().getTopList(String.valueOf(topListId)).enqueue(new Callback<TopListBackend>() {
                @Override
                public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                    // An unsuccessful response saves and opens nothing, and neither does
                    // onFailure, so the user sees no screen from this link.
                    if (response.isSuccessful()) {
                        CheckoutUtils.saveTopList(response.body());
                        openTopListDetails(requestedId);
                    }
                }

                @Override
                public void onFailure(Call<TopListBackend> call, Throwable t) {
                }
            });

        }
        else {
            // Top list is already stored locally
            openTopListDetails(topListId);
        }
    }

    /**
     * Passes the id under "TopListId". The makeBasic options bundle carries no transition
     * animation. This activity is not finished here.
     */
    public final void openTopListDetails(long topListId) {
        Intent intent = new Intent(this, com.soltator.activities.TopListsDetailsActivity.class);
        intent.putExtra("TopListId", topListId);
        intent.putExtra("from", RedirectActivity.class.getSimpleName());
        Bundle options = ActivityOptionsCompat.makeBasic().toBundle();
        startActivity(intent, options);
    }

    /**
     * The vintage row is read once, before any branch. A null row sends the id to
     * FetchVintageInfoActivity, and a stored row goes to the details builder. When the local grape
     * table is empty, WineStyleSyncTask runs on a new thread first, so the launch happens only
     * after that sync completes.
     */
    public final void openVintageOrDetails(final long vintage_id){
        final Vintage vintage = WineDatabaseHelper.getVintageDao().load(vintage_id);

        if (WineDatabaseHelper.getGrapeDao().count() == 0){
            // The sync is kept off the main thread; its errors are swallowed so the vintage launch
            // still runs, and finish is called even if the launch throws.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        WineStyleSyncTask task = new WineStyleSyncTask();
                        task.run();

                    }catch (Throwable ignored){}

                    try{

                        if (vintage == null) {
                            openVintage(vintage_id);
                        } else {
                            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(RedirectActivity.this);
                            builder.setVintageId(vintage_id);
                            builder.fromScreen = getSource();
                            builder.launch();
                        }

                    }catch (Exception e){}

                    finish();
                }
            }.start();

        } else {

            // finish only marks the activity to close; the launches below still run from this
            // context in the same call.
            finish();

            if (vintage == null) {
                openVintage(vintage_id);
            } else {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(RedirectActivity.this);
                builder.vintageId = vintage_id;
                builder.fromScreen = getSource();
                builder.launch();
            }

        }
    }

    /**
     * The URL is passed through CheckoutUtils.applyScheme with "http" before being parsed. The
     * first VIEW handler that belongs to this package is started explicitly. Only when none exists
     * does the shared CustomTabLauncher show the external-shop warning with NEW_TASK and
     * CLEAR_TASK flags. This activity is not finished here.
     */
    public final void openExternalUrl(String url){
        String urlToSend = CheckoutUtils.applyScheme(url, "http");

        final Intent intentTemp = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToSend));

        List<ResolveInfo> resInfo =
            getPackageManager().queryIntentActivities(intentTemp, PackageManager.MATCH_DEFAULT_ONLY);

        // MATCH_DEFAULT_ONLY limits the results to activities that accept the default category, so
        // an in-app screen that declares the link wins before any browser.
        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.equals(getPackageName())) {
                intentTemp.setComponent(new ComponentName(
                    info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name));
                startActivity(intentTemp);
                return;
            }
        }
        CustomTabLauncher launcher = getFilter();
        launcher.setUrl(urlToSend, urlToSend, "Push", null, null, RedirectActivity.class.getSimpleName());
        launcher.intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        launcher.showExternalShopWarning();
    }

    /**
     * Every branch either launches a target and returns, or falls through to later, lower-priority
     * checks. The order of the checks is therefore the routing priority, and moving a branch
     * changes which screen a link opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CoreApplication.instance.active = false;

        Intent intent = null;

        // The URI path records streams as "deeplinked_stream", while the extras path records them
        // as TYPE_FROM_COMMENT_LIKE, so whatever reads REDIRECT_TYPE can tell the two sources
        // apart.
        final String TYPE_FROM_COMMENT_LIKE = "REDIRECT_TYPE_COMMENT_LIKE";
        final String TYPE_FROM_DEEPLINKED_STREAM = "deeplinked_stream";

        final String TYPE_FROM_LOCATION = "REDIRECT_TYPE_DEEPLINKED_LOCATION";

        // Private preferences that carry the pending stream, activity or location target to the
        // screen opened next.
        SharedPreferences sharedPreferences = getSharedPreferences("wine_list", MODE_PRIVATE);

        // A value of 0 or less is treated as signed out throughout, and those users are sent to
        // SplashActivity instead of the main screen.
        long user_id = CoreApplication.getCurrentUserId();

        Uri data = getIntent().getData();

        if (data != null) {

            // Records the raw link as a Crashlytics custom key, so a crash during routing shows
            // which URI was being handled.
            FirebaseCrashlytics.getInstance().setCustomKey("uri", data.toString());

            String uriString = "cellarly:?";
            if (data.toString().contains(uriString)) {
                data = Uri.parse(data.toString().replace(uriString, "cellarly://?"));
            }

            // Swaps the custom scheme for https and restricts resolution to this package, to see
            // whether an in-app activity declares the https form of the link.
            Uri action = Uri.parse(data.toString().replace("cellarly://", "https://"));
            intent = new Intent();
            intent.setPackage(getPackageName());
            intent.setData(action);

            List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(intent, 0);

            // Exactly one in-app match is started directly. The top-lists address is the
            // exception: it gets an empty top_lists parameter and falls through, so its query
            // later becomes "top_lists=" and is trimmed to "top_lists", which opens the main
            // screen on tab 1.
            if (resolveInfoList.size() == 1) {
                if ("https://www.cellarly.example/toplists/".equals(action.toString())) {
                    data = data.buildUpon().appendQueryParameter("top_lists", "").build();
                } else {
                    startActivity(intent);
                    finish();
                    return;
                }
            } else {
                // Review links open the comment feed
                if (data.toString().contains("users") && data.toString().contains("reviews")) {
                    intent.setClass(this, CommentFeedActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                } else if ("cellarly".equals(data.getScheme())) {
                    String adventureId = data.getQueryParameter("adventure_id");
                    if (adventureId != null) {
                        intent.setClass(this, SelneNiaIntermediateActivity.class);
                        intent.setData(Uri.parse("https://cellarly.example/adventures/" + data.getQueryParameter("adventure_id") + "?intro=" + data.getQueryParameter("intro")));
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
            }

            // Article links can arrive with the custom, http or https scheme and an empty host;
            // all three prefixes lead to openArticle with the optional market and language.
            if (data.toString().startsWith("cellarly://?article_id=") || data.toString().startsWith("http://?article_id=") || data.toString().startsWith("https://?article_id=")) {
                openArticle(data.getQueryParameter("article_id"), data.getQueryParameter("market"), data.getQueryParameter("language"));
                return;
            } else if ("cellarly".equals(data.getScheme()) && "explore".equals(data.getHost())) {
                openExplore(data.getQuery());
                return;
            } else if(data.toString().startsWith("cellarly://?adventures=")) {
                String adventureId = data.getQueryParameter("adventure_id");
                Long id = null;
                boolean intro = false;
                if(!TextUtils.isEmpty(adventureId)) {
                    try {
                        id = Long.valueOf(adventureId);
                        String introParam = data.getQueryParameter("intro");
                        if (!TextUtils.isEmpty(introParam)) {
                            intro = Boolean.valueOf(introParam);
                        }
                    } catch (NumberFormatException ignore) {
                    } catch (Exception ignore) {
                    }
                }

                Intent i = null;
                if(id != null) {
                    i = new Intent(this, SelneNiaActivity.class);
                    i.putExtra("ARG_ADVENTURE_ID", id);
                    i.putExtra("ARG_ADVENTURE_INTRO", intro);
                } else {
                    i = new Intent(this, SelneNiaLibraryActivity.class);
                }
                startActivity(i);
                finish();
                return;
            } else if (data.getQueryParameter("merchant_id") != null) {
                try {
                    Intent i = new Intent(this, ExploreResultsActivity.class);
                    i.putExtra("merchant_id", Long.parseLong(data.getQueryParameter("merchant_id")));
                    startActivity(i);
                } catch (NumberFormatException ignore){}

                finish();
                return;
            } else if (data.getQueryParameter("top_shop_item") != null) {
                EvdazoFragment.TopShopItem item = null;
                try {
                    item = EvdazoFragment.TopShopItem.valueOf(data.getQueryParameter("top_shop_item"));
                } catch (Exception ignored) {
                }

                if (item != null) {
                    Intent i = new Intent(this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("show_tab", 1);
                    i.putExtra("top_shop_item", item);
                    startActivity(i);
                }

                finish();
                return;
            } else if (data.getQueryParameter("system_settings") != null) {
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                startActivity(i);
                finish();
                return;
            } else if (data.getQueryParameter("settings") != null) {
                Intent i = new Intent(this, SettingsActivity.class);
                i.setData(getIntent().getData());
                startActivity(i);
                finish();
                return;
            } else if ("cellarly://releases/cellarly-checkout".equals(data.toString())) {
                startActivity(new Intent(this, VCLandingActivity.class));
                finish();
                return;
            } else if ("cellarly://?offer_subscribe".equals(data.toString())) {
                startActivity(new Intent(this, DealsSubscribeLandingActivity.class));
                finish();
                return;
            } else if ("cellarly://www.cellarly.example/market".equals(data.toString())) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("show_tab", 1);
                startActivity(intent);
                finish();
                return;
            } else if (data.toString().contains("premium_landing_page")) {
                intent = new Intent(this, MainActivity.class);
                intent.setData(data);
                startActivity(intent);
                finish();
                return;
            } else if ("cellarly://notifications".equals(data.toString())) {
                startActivity(new Intent(this, NotificationsActivity.class));
                finish();
                return;
            } else if ("cellarly://taste_profile".equals(data.toString())) {
                startActivity(new Intent(this, UserPreferenceActivity.class));
                finish();
                return;
            } else if (data.toString().contains(("://wine_club"))) {
                String club_type = data.getQueryParameter("flow");
                String club_id = data.getQueryParameter("club_id");
                try {
                    long id = Long.parseLong(club_id);
                    if ("signup".equalsIgnoreCase(club_type)) {
                        intent = new Intent(this, WineClubMainActivity.class);
                        intent.putExtra("wine club id", id);
                        startActivity(intent);
                        supportFinishAfterTransition();
                        return;
                    } else if ("management".equalsIgnoreCase(club_type)) {
                        intent = new Intent(this, WineClubSubscriptionManagementActivity.class);
                        intent.putExtra("wine club id", id);
                        startActivity(intent);
                        supportFinishAfterTransition();
                        return;
                    }
                } catch (Exception err) {

                }
            } else if (data.toString().equals("cellarly://?referral")) {
                startActivity(new Intent(this, ReferralCodeActivity.class));
                supportFinishAfterTransition();
                return;
            }

            // A missing parameter makes Long.parseLong(null) throw NumberFormatException, which is
            // caught and leaves the id at 0, meaning absent.
            long vintage_id = 0L;

            try {
                vintage_id = Long.parseLong(data.getQueryParameter("vintage_id"));
            } catch (NumberFormatException ignored) {
            }

            long user_vintage_id = 0L;

            try {
                user_vintage_id = Long.parseLong(data.getQueryParameter("user_vintage_id"));
            } catch (NumberFormatException ignored) {
            }

            // The remaining parameters are tried in this fixed order: user_vintage_id, vintage_id,
            // winery_id, list_id, user_id, style_id, grape_id, region_id, then the
            // stream/activity/premium/location group, then url and the bare query.
            String stream_id = data.getQueryParameter("stream_id");
            String winery_id = data.getQueryParameter("winery_id");

            String user_id_string = data.getQueryParameter("user_id");
            String list_id = data.getQueryParameter("list_id");
            String location_id = data.getQueryParameter("location_id");

            String premium_guide_upgrade = data.getQueryParameter("premium_guide_upgrade");

            // Strip slashes from the premium guide value
            if (!TextUtils.isEmpty(premium_guide_upgrade)) {
                // For example, "gold/" becomes "gold". Later code only tests whether this value is
                // empty.
                premium_guide_upgrade = premium_guide_upgrade.replace("/", "");
            }

            String style_id = data.getQueryParameter("style_id");

            String grape_id = data.getQueryParameter("grape_id");

            String region_id = data.getQueryParameter("region_id");

            String activity_id = data.getQueryParameter("activity_id");

            String url = data.getQueryParameter("url");

            // The bare query serves as a route key. A link like "?my_wines=" gives "my_wines=",
            // and dropping the trailing '=' turns it into "my_wines" so it matches the names
            // below.
            String deep_url = data.getQuery();

            // Drop a trailing '=' from the query
            if (deep_url != null && deep_url.length() > 0 && '=' == deep_url.charAt(deep_url.length() - 1)) {
                deep_url = deep_url.substring(0, deep_url.length() - 1);
            }

            // Returns in every case. A stored user vintage opens its details, a missing one falls
            // back to vintage_id when that is non-zero, and otherwise the activity just finishes.
            if (user_vintage_id != 0) {
                org.greenrobot.greendao.query.QueryBuilder userVintageDaoQueryBuilder = WineDatabaseHelper
                    .getUserVintageDao().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition condition = UserVintageDao.Properties.Id.eq(user_vintage_id);
                org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
                userVintageDaoQueryBuilder.where(condition, moreConditions);
                userVintageDaoQueryBuilder.limit(1);
                // With the id condition and limit 1, unique returns the single matching row or
                // null when none exists.
                UserVintage user_vintage = (UserVintage) userVintageDaoQueryBuilder.unique();

                if (user_vintage != null) {

                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                    builder.setUserVintage(user_vintage);
                    builder.fromScreen = getSource();
                    builder.launch();

                } else if (vintage_id != 0) {
                    openVintageOrDetails(vintage_id);
                } else {
                    finish();
                }
                return;
            }

            if (vintage_id != 0) {
                openVintageOrDetails(vintage_id);
                return;
            }

            if (winery_id != null) {
                Intent wineryDetailIntent = new Intent(RedirectActivity.this,
                    WineryDetailsActivity.class);
                // The winery id is passed on as the raw string, without parsing.
                wineryDetailIntent.putExtra("winery_id", winery_id);
                startActivity(wineryDetailIntent);
                return;
            }

            if (list_id != null) {
                openTopList(list_id);
                return;
            }

            // A non-numeric user_id is logged, and routing falls through to the style, grape and
            // region checks.
            if(user_id_string != null){
                try {
                    ActivityLauncher.openUserProfile(this, Long.parseLong(user_id_string));
                    return;
                } catch (NumberFormatException e) {
                    Log.e(TAG, "NumberFormatException : ", e);
                }
            }

            if (style_id != null) {
                openStyle(style_id);
                return;
            }

            if (grape_id != null) {
                openGrape(grape_id);
                return;
            }

            if (region_id != null) {
                openRegion(region_id);
                return;
            }

            // Reached only when no stream, activity, premium guide or location target is present.
            // It then opens the url parameter externally, or routes by the bare query key, or
            // falls back to the main screen.
            if (TextUtils.isEmpty(stream_id)
                && TextUtils.isEmpty(activity_id)
                && TextUtils.isEmpty(premium_guide_upgrade)
                && TextUtils.isEmpty(location_id)) {

                if (url != null) {
                    openExternalUrl(url);
                } else if (deep_url != null) {
                    if ("winelist_showcase".equals(deep_url)) {
                        startActivity(new Intent(this, AboutWineListScannerActivity.class));
                    } else if ("register".equals(deep_url)) {
                        // Signed-in users go to MainActivity when profile_modified is true, which
                        // is also the default, and to RegisterActivity when it is false.
                        // Signed-out users go to SplashActivity.
                        Intent register_intent;
                        if (user_id > 0) {
                            final boolean profile_modified = CoreApplication.instance.getWineListPreferences()
                                .getBoolean("profile_modified", true);
                            if (profile_modified) {
                                register_intent = new Intent(RedirectActivity.this,
                                    MainActivity.class);
                            } else {
                                register_intent = new Intent(RedirectActivity.this,
                                    RegisterActivity.class);
                            }
                        } else {
                            register_intent = new Intent(RedirectActivity.this,
                                SplashActivity.class);
                        }
                        startActivity(register_intent);
                    } else {
                        // Each known key maps to a MainActivity extra. Several keys swap in
                        // SplashActivity for signed-out users while keeping the same extra. An
                        // unrecognised key opens MainActivity with no extra.
                        Intent main_intent = new Intent(this, MainActivity.class);
                        if ("top_lists".equals(deep_url) || "market".equals(deep_url)) {
                            main_intent.putExtra("show_tab", 1);
                        } else if ("my_wines".equals(deep_url)) {
                            main_intent.putExtra("show_my_wines", true);
                        } else if ("my-profile".equals(deep_url) || "profile".equals(deep_url)) {
                            main_intent.putExtra("show_tab", 4);
                        } else if ("friends".equals(deep_url)) {
                            if (user_id <= 0) {
                                main_intent = new Intent(this, SplashActivity.class);
                            }
                            main_intent.putExtra("show_friends", true);
                        } else if ("add_friends".equals(deep_url)) {
                            if (user_id <= 0) {
                                main_intent = new Intent(this, SplashActivity.class);
                            }
                            main_intent.putExtra("show_add_friends", true);
                        } else if ("settings".equals(deep_url)) {
                            if (user_id <= 0) {
                                main_intent = new Intent(this, SplashActivity.class);
                            }
                            main_intent.putExtra("show_settings", true);
                        } else if ("last_scanned_vintage".equals(deep_url)) {
                            if (user_id <= 0) {
                                main_intent = new Intent(this, SplashActivity.class);
                            }
                            main_intent.putExtra("last_scanned_vintage", true);
                        } else if ("last_rated_wine".equals(deep_url)) {
                            if (user_id <= 0) {
                                main_intent = new Intent(this, SplashActivity.class);
                            }
                            main_intent.putExtra("last_rated_wine", true);
                        } else if ("offer_subscription".equals(deep_url)) {
                            if (user_id <= 0) {
                                main_intent = new Intent(this, SplashActivity.class);
                            }
                            main_intent.putExtra("offer_subscription", true);
                        }
                        startActivity(main_intent);
                    }
                } else {
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                // A stream id takes precedence over an activity id for REDIRECT_VAL. A premium
                // guide value on its own stores nothing, but it still routes to the splash or main
                // screen.
                if (!TextUtils.isEmpty(stream_id) || !TextUtils.isEmpty(activity_id)) {
                    sharedPreferences.edit().putString("REDIRECT_TYPE",
                        TYPE_FROM_DEEPLINKED_STREAM).apply();
                    if (!TextUtils.isEmpty(stream_id)) {
                        sharedPreferences.edit().putString("REDIRECT_VAL", stream_id).apply();
                    } else {
                        sharedPreferences.edit().putString("REDIRECT_VAL", activity_id).apply();
                    }
                } else if (!TextUtils.isEmpty(location_id)) {
                    sharedPreferences.edit().putString("REDIRECT_TYPE", TYPE_FROM_LOCATION).apply();
                    sharedPreferences.edit().putString("REDIRECT_VAL", location_id).apply();
                }

                if (user_id <= 0) {
                    // Signed-out users trigger this local broadcast before SplashActivity is
                    // started again from here.
                    Intent sendIntent = new Intent("SPLASH_FINISH_FROM_RedirectActivity");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent);
                    intent = new Intent(RedirectActivity.this, SplashActivity.class);
                    intent.putExtra("from", RedirectActivity.class.getSimpleName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(RedirectActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                startActivity(intent);
            }
        } else {
            // Notification path: the ids come from intent extras instead of URI parameters.
            intent = getIntent();

            Bundle dataBundle = intent.getExtras();

            long vintage_id;
            long target_user_id;

            // With no extras there is nothing to route, so the activity closes at once.
            if (dataBundle == null) {
                supportFinishAfterTransition();
                return;
            }

            String stream_id = dataBundle.getString("stream_id");

            final String activity_id = dataBundle.getString("activity_id");

            fromNotifications = dataBundle.getBoolean("From notifications");

            // Ids may arrive either as strings or as longs. The string form is parsed with
            // Long.parseLong, which throws on non-numeric text and is not caught here. The long
            // form defaults to 0 when absent.
            if (dataBundle.get("user_id") instanceof String) {
                target_user_id = Long.parseLong(dataBundle.getString("user_id"));
            } else {
                target_user_id = dataBundle.getLong("user_id");
            }
            if (dataBundle.get("VINTAGE_ID") instanceof String) {
                vintage_id = Long.parseLong(dataBundle.getString("VINTAGE_ID"));
            } else {
                vintage_id = dataBundle.getLong("VINTAGE_ID", 0L);
            }

            final long user_vintage_id;

            if (dataBundle.get("user_vintage_id") instanceof String) {
                user_vintage_id = Long.parseLong(dataBundle.getString("user_vintage_id"));
            } else {
                user_vintage_id = dataBundle.getLong("user_vintage_id", 0L);
            }

            String premium_guide_upgrade = dataBundle.getString("premium_guide_upgrade");

            final String list_id = dataBundle.getString("list_id");

            final String location_id = dataBundle.getString("location_id");

            final String winery_id = dataBundle.getString("winery_id");

            final String style_id = dataBundle.getString("style_id");

            final String grape_id = dataBundle.getString("grape_id");

            final String region_id = dataBundle.getString("region_id");

            // getLong returns the 0 default when the key is missing or holds another type, and 0
            // means no cart or club.
            final long cart_id = dataBundle.getLong("cart_id", 0);

            final long club_id = dataBundle.getLong("club_id", 0);

            final String article_id = dataBundle.getString("article_id", null);

            final String article_market = dataBundle.getString("market", null);

            final String article_lang = dataBundle.getString("language", null);

            // Defaults to an empty string, so the explore check below is skipped unless a query is
            // present.
            final String explore_query = dataBundle.getString("explore_query", "");

            // When a user vintage id is present, the winery, list, article, explore, club,
            // profile, style, grape, region and cart checks are all skipped. If neither the user
            // vintage nor a vintage id resolves, routing continues to the stream and url handling
            // below.
            if (user_vintage_id != 0) {
                org.greenrobot.greendao.query.QueryBuilder userVintageDaoQueryBuilder = WineDatabaseHelper
                    .getUserVintageDao().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition condition = UserVintageDao.Properties.Id.eq(user_vintage_id);
                org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
                userVintageDaoQueryBuilder.where(condition, moreConditions);
                userVintageDaoQueryBuilder.limit(1);
                UserVintage user_vintage = (UserVintage) userVintageDaoQueryBuilder.unique();

                if (user_vintage != null) {
                    VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
                    builder.setUserVintage(user_vintage);
                    builder.fromScreen = getSource();
                    builder.launch();

                    return;
                } else if (vintage_id != 0) {
                    openVintageOrDetails(vintage_id);
                    return;
                }
            } else {
                // Without a user vintage, the ids are tried in this order: vintage, winery, list,
                // article, explore, club, user, style, grape, region, cart.
                if (vintage_id != 0) {
                    openVintageOrDetails(vintage_id);
                    return;
                }

                if (winery_id != null) {
                    Intent wineryDetailIntent = new Intent(RedirectActivity.this,
                        WineryDetailsActivity.class);
                    wineryDetailIntent.putExtra("winery_id", winery_id);
                    startActivity(wineryDetailIntent);
                    return;
                }

                if (list_id != null) {
                    openTopList(list_id);
                    return;
                }

                if (!TextUtils.isEmpty(article_id)) {
                    openArticle(article_id, article_market, article_lang);
                    return;
                }

                if (!TextUtils.isEmpty(explore_query)) {
                    openExplore(explore_query);
                    return;
                }

                // A club id from extras always opens subscription management; the signup flow is
                // reached only through a URI.
                if (club_id != 0) {
                    intent = new Intent(this, WineClubSubscriptionManagementActivity.class);
                    intent.putExtra("wine club id", club_id);
                    startActivity(intent);
                    return;
                }

                if (target_user_id > 0) {
                    ActivityLauncher.openUserProfile(this, target_user_id);

                    return;
                }

                if (style_id != null) {
                    openStyle(style_id);
                    return;
                }

                if (grape_id != null) {
                    openGrape(grape_id);
                    return;
                }

                if (region_id != null) {
                    openRegion(region_id);
                    return;
                }

                if (cart_id != 0) {
                    Intent shoppingCartIntent = new Intent(RedirectActivity.this,
                        ShoppingCartActivity.class);
                    shoppingCartIntent.putExtra("ARG_SHOPPING_CART_ID", cart_id);
                    startActivity(shoppingCartIntent);
                    return;
                }
            }


            // Same pending-target storage as the URI path, but the type is recorded as
            // TYPE_FROM_COMMENT_LIKE.
            if (!TextUtils.isEmpty(stream_id)
                || !TextUtils.isEmpty(activity_id)
                || !TextUtils.isEmpty(premium_guide_upgrade)
                || !TextUtils.isEmpty(location_id)) {
                if (!TextUtils.isEmpty(stream_id) || !TextUtils.isEmpty(activity_id)) {
                    sharedPreferences.edit().putString("REDIRECT_TYPE",
                        TYPE_FROM_COMMENT_LIKE).apply();
                    if (!TextUtils.isEmpty(stream_id)) {
                        sharedPreferences.edit().putString("REDIRECT_VAL", stream_id).apply();
                    } else {
                        sharedPreferences.edit().putString("REDIRECT_VAL", activity_id).apply();
                    }
                } else if (!TextUtils.isEmpty(location_id)) {
                    sharedPreferences.edit().putString("REDIRECT_TYPE", TYPE_FROM_LOCATION).apply();
                    sharedPreferences.edit().putString("REDIRECT_VAL", location_id).apply();
                }

                if (user_id <= 0) {
                    Intent sendIntent = new Intent("SPLASH_FINISH_FROM_RedirectActivity");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent);
                    intent = new Intent(RedirectActivity.this, SplashActivity.class);
                    intent.putExtra("from", RedirectActivity.class.getSimpleName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(RedirectActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            } else {
                // A url extra takes precedence over all of the boolean-style routing extras below.
                String url = getIntent().getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    openExternalUrl(url);
                    return;
                }
                if (user_id <= 0) {
                    Intent sendIntent = new Intent("SPLASH_FINISH_FROM_RedirectActivity");
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent);
                    intent = new Intent(RedirectActivity.this, SplashActivity.class);
                    intent.putExtra("from", "RedirectActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    // Each routing extra is read as a string, and the first non-empty one in the
                    // order below chooses the MainActivity extra. register leads to
                    // RegisterActivity only when profile_modified is false; otherwise the checks
                    // continue with friends.
                    String profileIntent = null, myProfileIntent = null, myWinesIntent = null,
                        friendsIntent = null, addFriendsIntent = null, registerIntent = null,
                        topListsIntent = null, winelist_showcase = null, nearby = null, last_scanned_vintage = null,
                        last_rated_wine = null, settings = null, offer_subscription = null;
                    myProfileIntent = getIntent().getStringExtra("my-profile");
                    profileIntent = getIntent().getStringExtra("profile");
                    myWinesIntent = getIntent().getStringExtra("my_wines");
                    winelist_showcase = getIntent().getStringExtra("winelist_showcase");
                    nearby = getIntent().getStringExtra("nearby");
                    topListsIntent = getIntent().getStringExtra("top_lists");
                    registerIntent = getIntent().getStringExtra("register");
                    friendsIntent = getIntent().getStringExtra("friends");
                    addFriendsIntent = getIntent().getStringExtra("add_friends");
                    settings = getIntent().getStringExtra("settings");
                    last_scanned_vintage = getIntent().getStringExtra("last_scanned_vintage");
                    last_rated_wine = getIntent().getStringExtra("last_rated_wine");
                    offer_subscription = getIntent().getStringExtra("offer_subscription");

                    // MainActivity with no extra is the fallback when none of the routing extras
                    // is set.
                    intent = new Intent(this, MainActivity.class);
                    if (!TextUtils.isEmpty(winelist_showcase)) {
                        intent.putExtra("winelist_showcase", true);
                    } else if (!TextUtils.isEmpty(myWinesIntent)) {
                        intent.putExtra("show_my_wines", true);
                    } else if (!TextUtils.isEmpty(myProfileIntent)
                        || !TextUtils.isEmpty(profileIntent)) {
                        intent.putExtra("show_tab", 4);
                    } else if (!TextUtils.isEmpty(topListsIntent)) {
                        intent.putExtra("show_tab", 1);
                    } else if (!TextUtils.isEmpty(registerIntent)
                        && !CoreApplication.instance.getWineListPreferences()
                            .getBoolean("profile_modified", true)) {
                        intent = new Intent(RedirectActivity.this, RegisterActivity.class);
                    } else if (!TextUtils.isEmpty(friendsIntent)) {
                        if (user_id <= 0) {
                            intent = new Intent(this, SplashActivity.class);
                        }
                        intent.putExtra("show_friends", true);
                    } else if (!TextUtils.isEmpty(addFriendsIntent)) {
                        if (user_id <= 0) {
                            intent = new Intent(this, SplashActivity.class);
                        }
                        intent.putExtra("show_add_friends", true);
                    } else if (!TextUtils.isEmpty(settings)) {
                        if (user_id <= 0) {
                            intent = new Intent(this, SplashActivity.class);
                        }
                        intent.putExtra("show_settings", true);
                    } else if (!TextUtils.isEmpty(last_scanned_vintage)) {
                        if (user_id <= 0) {
                            intent = new Intent(this, SplashActivity.class);
                        }
                        intent.putExtra("last_scanned_vintage", true);
                    } else if (!TextUtils.isEmpty(last_rated_wine)) {
                        if (user_id <= 0) {
                            intent = new Intent(this, SplashActivity.class);
                        }
                        intent.putExtra("last_rated_wine", true);
                    } else if (!TextUtils.isEmpty(offer_subscription)) {
                        if (user_id <= 0) {
                            intent = new Intent(this, SplashActivity.class);
                        }
                        intent.putExtra("offer_subscription", true);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // NEW_TASK combined with CLEAR_TASK clears the existing task, so the chosen
                    // screen starts as the new root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
            startActivity(intent);
        }
    }

    /**
     * Disconnects the shared launcher only if getFilter ever created it, before the base class
     * tears the activity down.
     */
    @Override
    public void onDestroy() {
        CustomTabLauncher helper = this.helper;
        if(helper != null){
            helper.disconnect();
        }
        super.onDestroy();
    }
}
