/*
 * Shows one top list: a collapsing header with banner image, title, description and author, plus a
 * TopListsDetailsFragment that holds the list body. onCreate reads the list id from the intent
 * extras and loads the cached TopList through the greenDAO DAO. It binds the header with
 * bindTopList and adds the fragment either when the slide-in enter transition ends or, for
 * launches from RedirectActivity, at once. The enter transition is postponed and started through a
 * runnable guarded by transitionStarted when the banner loads, fails or two seconds pass. onResume
 * handles a deep-link URI ending in /toplists/ plus an id or SEO name, looking the list up locally
 * or fetching it from the API before binding it.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.transitions.BaseTransitionListener;
import app.ui.wine.ActivityLauncher;
import app.vintage.TrackingPage;
import app.vintage.VintageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONObject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class TopListsDetailsActivity extends BaseShoppingCartIconFragmentActivity {
    public static final String TAG = TopListsDetailsActivity.class.getSimpleName();
    public Toolbar       toolbar;
    public LinearLayout  fragmentContainer;
    /**
     * Set by showTopListFragment or by onResume for a deep link; stays null when the intent
     * carries neither list extra.
     */
    public TopListsDetailsFragment topListFragment;
    public TopList topList;
    /**
     * Set when the user taps the collapsed description and read by bindTopList, so a later bind
     * keeps showing the expanded text.
     */
    public boolean descriptionExpanded;
    /**
     * Becomes true once bindTopList has bound a non-null list; every later call then returns at
     * once, so the first successful bind wins.
     */
    public boolean dataLoaded;
    /**
     * Holds the "from" extra; when it equals RedirectActivity's simple name the fragment is shown
     * without waiting for the enter transition, and it is null when the extra is absent.
     */
    public String fromSource;
    /**
     * The timer and both Picasso callbacks run the same runnable, and only the first one to find
     * this false starts the postponed transition; the null-list paths set it directly.
     */
    public final AtomicBoolean transitionStarted = new AtomicBoolean(false);


    /**
     * Tells the base activity which tracking page this screen counts as.
     */
    @Override
    public TrackingPage getAnalyticsScreen() {
        return TrackingPage.TOP_LISTS;
    }

    /**
     * A TopListId extra gives a TOP_LIST fragment, otherwise a TopListWineStyle extra gives a
     * STYLE fragment, both passing the "from" extra through. With neither extra the activity
     * finishes; if it is already finishing, nothing is committed. Called once from onCreate,
     * either directly or from the enter-transition listener.
     */
    public final void showTopListFragment() {
        String from = getIntent().getStringExtra("from");

        if (getIntent().hasExtra("TopListId")) {
            topListFragment = TopListsDetailsFragment.newInstance(getIntent().getLongExtra("TopListId", 0L), from, TopListsDetailsFragment.ListType.TOP_LIST);
        } else if (getIntent().hasExtra("TopListWineStyle")){
            topListFragment = TopListsDetailsFragment.newInstance(getIntent().getLongExtra("TopListWineStyle", 0L), from, TopListsDetailsFragment.ListType.STYLE);
        }

        if (topListFragment != null) {
            if (!isFinishing()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace, not add, so a repeated call swaps out the fragment already in the
                // container instead of stacking another.
                fragmentTransaction.replace(fragmentContainer.getId(), topListFragment);
                fragmentTransaction.commit();
                return;
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_lists_details);

        fragmentContainer = findViewById(R.id.llForParantLayout);

        // slide in, keeping the system bars and the action bar out of the transition
        Slide enterSlide = new Slide();
        enterSlide.excludeTarget(android.R.id.statusBarBackground, true);
        enterSlide.excludeTarget(getWindow().getDecorView().findViewById(soltator.web.app.R.id.action_bar_container), true);
        enterSlide.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(enterSlide);
        getWindow().setReturnTransition(enterSlide);

        // Postpone the enter transition until the banner image is ready
        findViewById(R.id.fab).setTransitionName("EXTRA_FAB");
        supportPostponeEnterTransition();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            if (extras.containsKey("TopListId")) {
                // Only TopListId or TopListIdWineStyle select a cached list; greenDAO's load
                // returns null when no row has that id, which leads to the empty-title branch
                // below.
                topList = WineDatabaseHelper.getTopListDao().load(extras.getLong("TopListId", 0L));
            } else if (extras.containsKey("TopListIdWineStyle")) {
                topList = WineDatabaseHelper.getTopListDao().load(extras.getLong("TopListIdWineStyle", 0L));
            }

            if (extras.containsKey("from")) {
                fromSource = extras.getString("from");
            }
        }

        // Any launch not from RedirectActivity, including one with no "from" extra, waits for the
        // slide-in to end; the listener removes itself so a later transition does not add the
        // fragment again.
        if (!RedirectActivity.class.getSimpleName().equals(fromSource)) {
            getWindow().getEnterTransition().addListener(new BaseTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    showTopListFragment();
                    getWindow().getEnterTransition().removeListener(this);
                }
            });
        } else {
            showTopListFragment();
        }

        toolbar = findViewById(R.id.toolbar);

        // Without a cached list there is no banner to wait for, so the postponed transition starts
        // right away and the flag is set so the runnable in bindTopList cannot start it a second
        // time.
        if(topList != null) {
            toolbar.setTitle(topList.getName());
        } else {
            toolbar.setTitle("");
            transitionStarted.set(true);
            supportStartPostponedEnterTransition();
        }


        // Binding happens before setSupportActionBar, so the title bindTopList sets is already on
        // the toolbar when it becomes the action bar.
        bindTopList(topList);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fades the white title in as the app bar collapses; alpha works out to 255 times
                // the scrolled distance over the total range. For a range of 400 and an offset of
                // -200, mDistance is 162.5625, divided by 255 gives 0.6375, times 200 gives 127.5,
                // rounded to 128. With a range of 0 the float division gives NaN, which rounds to
                // 0, but the range check then forces 255.
                final float maxAlpha = 255 * 255;
                float mDistance = maxAlpha / appBarLayout.getTotalScrollRange();
                int alpha = Math.round(mDistance / 255 * -verticalOffset);
                if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    alpha = 255;
                }

                // Clamps values that an offset past the scroll range would push over 255.
                if (alpha >= 255){
                    alpha = 255;
                }
                toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
            }
        });
    }

    /**
     * Fills the header from a list: banner, name, description and author. A null list only starts
     * the postponed transition and leaves dataLoaded false. Called from onCreate with the cached
     * list and from onResume with a deep-linked one.
     */
    public void bindTopList(TopList topList) {
        if(dataLoaded) {
            return;
        }

        this.topList = topList;
        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        final TextView txtDescription = (TextView) findViewById(R.id.txtDescription);
        final TextView txtDescriptionExpanded = (TextView) findViewById(R.id.txtDescriptionExpanded);
        txtDescription.setTextColor(getColor(R.color.light_text));
        // The description starts collapsed at four lines; a tap swaps in the separate expanded
        // view and records that in descriptionExpanded, and no handler collapses it again.
        txtDescription.setMaxLines(4);
        txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descriptionExpanded = true;
                txtDescription.setVisibility(View.GONE);
                txtDescriptionExpanded.setVisibility(View.VISIBLE);
            }
        });
        //List Image Card
        ImageView imgFeatured = findViewById(R.id.imgFeatured);
        RelativeLayout rlForAuthor = findViewById(R.id.rlForAuthor);
        ImageView imgAuthor = findViewById(R.id.imgAuthor);
        ImageView imgFeaturedAuthor = findViewById(R.id.imgFeaturedAuthor);
        TextView txtAuthorName = findViewById(R.id.txtAuthorName);
        TextView txtByUserForAuthor = findViewById(R.id.txtByUserForAuthor);
        //Set Default Properties
        imgFeatured.setVisibility(View.GONE);

        String imagePath = null;

        if (this.topList != null) {

            // The banner uses the locally stored image URI when there is one, otherwise the
            // image's remote location, and addScheme is applied to whichever was chosen; imagePath
            // stays null when the list has no image.
            WineImage wineImage = this.topList.getWineImage();
            if (wineImage != null) {
                Uri uri = VintageHelper.getLocalImageUri(wineImage);
                if (uri != null && !TextUtils.isEmpty(uri.toString())){
                    imagePath = uri.toString();
                } else if (!TextUtils.isEmpty(wineImage.getLocation())){
                    imagePath = wineImage.getLocation();
                }
            }

            if (!TextUtils.isEmpty(imagePath)) {
                imagePath = CheckoutUtils.addScheme(imagePath);
            }

            final ImageView mImage = (ImageView) findViewById(R.id.imgBanner);

            // Shared-element name for the banner; with the fab name set in onCreate, the
            // transition framework matches views across activities by these names.
            mImage.setTransitionName("EXTRA_IMAGE");

            // Every caller posts this to the UI thread, so the check-then-set on transitionStarted
            // cannot interleave with another run.
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!transitionStarted.get()) {
                        transitionStarted.set(true);
                        supportStartPostponedEnterTransition();
                    }
                }
            };

            // A cached list without an image is fetched again; the response is saved through
            // CheckoutUtils.saveTopList and its medium image is loaded into the banner. Failures
            // are only logged, and the header text below is still bound from the cached list.
            if (wineImage == null) {
                // Have to fetch TopList from API
                getApiService()
                        .getTopList(topList.getId().toString()).enqueue(new Callback<TopListBackend>() {
                                 @Override
                                 public void onFailure(Call<TopListBackend> call, Throwable throwable) {
                                     Log.e(TAG, "onFailure: " + throwable.getMessage());
                                 }

                                 @Override
                                 public void onResponse(Call<TopListBackend> call,
                                               Response<TopListBackend> apiResponse) {
                                     TopListBackend topListBackendResponse = apiResponse.body();
                                     if (topListBackendResponse != null ) {
                                         TopList topListFetched = CheckoutUtils.saveTopList(topListBackendResponse);
                                         RequestCreator builder = Picasso.get().load(topListFetched.getWineImage().getVariation_medium());
                                         builder.noFade();
                                         builder.fit();
                                         builder.into(mImage, null);
                                     }
                                 }
                             }
                        );
            }

            // If image not already available we will use this Timer to start transition in 2 seconds in case the image download exceeds that timeout
            Timer transitionTimer = new Timer();
            // TimerTask runs on the timer's own thread, hence the hop to the UI thread before
            // touching the transition.
            transitionTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(runnable);
                }
            }, 2000L);

            RequestCreator imageLoaderListBuilder = Picasso.get().load(imagePath);
            imageLoaderListBuilder.noFade();
            imageLoaderListBuilder.fit();
            // When the load finishes before two seconds, success or error starts the transition
            // ahead of the timer.
            imageLoaderListBuilder.into(mImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(runnable);
                        }

                        @Override
                        public void onError(Exception e) {
                            runOnUiThread(runnable);
                        }
                    });


            txtHeader.setText(this.topList.getName());
            toolbar.setTitle(this.topList.getName());
            ViewUtils.setActionBarTypeface(this, toolbar);
            txtDescription.setText(this.topList.getDescription());
            txtDescriptionExpanded.setText(this.topList.getDescription());
            // Restores whichever description view the user last chose.
            if (descriptionExpanded){
                txtDescription.setVisibility(View.GONE);
                txtDescriptionExpanded.setVisibility(View.VISIBLE);
            }
            else{
                txtDescription.setVisibility(View.VISIBLE);
                txtDescriptionExpanded.setVisibility(View.GONE);
            }
            // Set Author Image and Name

            if (topList.getLocalAuthor() != null && this.topList.getLocalAuthor().getId() > 0) {
                rlForAuthor.setVisibility(View.VISIBLE);
                // Stays an empty string when the author has no small-square image variation; the
                // user placeholder shows while the avatar loads.
                String imagePathAuthor = "";
                if (this.topList.getLocalAuthor().getWineImage() != null) {
                    if (this.topList.getLocalAuthor().getWineImage().getVariation_small_square() != null
                            && !TextUtils.isEmpty(topList.getLocalAuthor().getWineImage().getVariation_small_square().toString())       ) {
                        imagePathAuthor = topList.getLocalAuthor().getWineImage().getVariation_small_square().toString();
                    }
                }
                RequestCreator imageLoaderListAuthorBuilder = Picasso.get().load(CheckoutUtils.avatarUri(imagePathAuthor));
                imageLoaderListAuthorBuilder.noFade();
                imageLoaderListAuthorBuilder.fit();
                imageLoaderListAuthorBuilder.placeholder(PicassoHelper.getUserPlaceholderImage());
                imageLoaderListAuthorBuilder.into(imgAuthor, null);

                imgFeaturedAuthor.setVisibility(View.GONE);
                txtByUserForAuthor.setVisibility(View.GONE);

                if (this.topList.getLocalAuthor().getIs_featured()) {
                    imgFeaturedAuthor.setVisibility(View.VISIBLE);
                    txtByUserForAuthor.setVisibility(View.VISIBLE);
                }

                txtAuthorName.setText(this.topList.getLocalAuthor().getAlias());

                // Both the avatar and the name open the author's profile; the id is reread from
                // the field at click time and must be non-zero.
                View.OnClickListener navigateToUserActivity = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TopListsDetailsActivity.this.topList.getLocalAuthor().getId() != 0) {
                            ActivityLauncher.openUserProfile(TopListsDetailsActivity.this, TopListsDetailsActivity.this.topList.getLocalAuthor().getId());
                        }
                    }
                };

                imgAuthor.setOnClickListener(navigateToUserActivity);
                txtAuthorName.setOnClickListener(navigateToUserActivity);
            }

            // Only reached with a non-null list, so a bind with null never blocks a later one.
            dataLoaded = true;
        } else {
            transitionStarted.set(true);
            supportStartPostponedEnterTransition();
        }
    }

    /**
     * Runs on every resume, so each resume with a URI in the intent replaces the fragment again.
     * The whole path must be /toplists/ plus a key: "/toplists/123" loads id 123, any other key is
     * matched against Seo_name, and "/toplists/" or "/en/toplists/5" finish the activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getIntent();
        Uri uri = intent.getData();

        if(uri != null) {
            Pattern p = Pattern.compile("\\/toplists\\/(.*)");
            Matcher m = p.matcher(uri.getPath());

            if(!m.matches()) {
                finish();
                return;
            }

            String matched = m.group(1);

            if(TextUtils.isEmpty(matched)) {
                finish();
                return;
            }

            TopList result;

            if(TextUtils.isDigitsOnly(matched)){
                result = WineDatabaseHelper.getTopListDao().load(Long.parseLong(matched));
            } else {
                QueryBuilder builder = WineDatabaseHelper.getTopListDao().queryBuilder();

                WhereCondition condition = TopListDao.Properties.Seo_name.eq(matched);
                builder.where(condition);
                // greenDAO's unique returns the matching row, or null when none matches.
                result = (TopList) builder.unique();
            }

            if (result == null){

                // Not cached: the list is fetched by the matched key, saved, then shown. A failed
                // call does nothing, a 404 closes the screen, and any other error code leaves it
                // as it is.
                ApiClient.getInstance()
                        .getApi()
                        .getTopList(matched).enqueue(new Callback<TopListBackend>() {
                            @Override
                            public void onFailure(Call<TopListBackend> call, Throwable throwable) {

                            }

                            @Override
                            public void onResponse(Call<TopListBackend> call, Response<TopListBackend> apiResponse) {

                                if (apiResponse.isSuccessful()){

                                    TopListBackend topListBackend = apiResponse.body();
                                    CheckoutUtils.saveTopList(topListBackend);

                                    // Deep-linked lists are always marked as coming from
                                    // RedirectActivity, whatever the "from" extra says.
                                    topListFragment = TopListsDetailsFragment.newInstance(topListBackend.getId(), RedirectActivity.class.getSimpleName(), TopListsDetailsFragment.ListType.TOP_LIST);
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(fragmentContainer.getId(), topListFragment);
                                    // This callback can arrive after the activity state is saved,
                                    // when plain commit would throw.
                                    fragmentTransaction.commitAllowingStateLoss();

                                    setTitle(topListBackend.getName());
                                    // Ignored by bindTopList if onCreate already bound a cached
                                    // list.
                                    bindTopList(topListBackend);

                                } else if (apiResponse.code() == 404) {
                                    supportFinishAfterTransition();
                                }
                            }

                        });

            } else {
                topListFragment = TopListsDetailsFragment.newInstance(result.getId(), RedirectActivity.class.getSimpleName(), TopListsDetailsFragment.ListType.TOP_LIST);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(fragmentContainer.getId(), topListFragment);
                fragmentTransaction.commit();
                setTitle(result.getName());
                bindTopList(result);
            }
        }
    }

    @Override
    public void handleResponse(JSONObject response, boolean isFavoriteRequest) {
    }

    /**
     * Every launch from this screen first checks the current user id: at zero or below, this
     * activity finishes and SplashActivity starts instead of the requested intent.
     */
    @Override
    public void startActivity(Intent intent) {
        CoreApplication.getCurrentUserId();
        if (CoreApplication.getCurrentUserId() <= 0) {
            finish();
            super.startActivity(new Intent(this, SplashActivity.class));
        } else {
            super.startActivity(intent);
        }
    }
}
