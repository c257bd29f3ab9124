/*
 * Builds the engagement card screen that the share buttons of its subclass work on. onCreate reads
 * the intent extras, loads the vintage and user vintage from the local database and closes at once
 * if the user vintage is missing. It then composes the wine name, finds the user's review, works
 * out the winery name and derives the image path. Finally it records that the card was shown,
 * loads the bottle image, seeds the rating bar and fills the title and text from the card's
 * content. The close button marks the card as not shared, logs the dismissal and finishes.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.engagement.EngagementCard;
import app.vintage.UserVintageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.Serializable;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

@SuppressLint("Registered")
public class EngagementSocialBaseActivity extends BaseActivity {

    /** The intent extra that carries this value. */
    public static final String ARG_CURRENT_RATING = "current_rating";

    public static final String TAG = EngagementSocialBaseActivity.class.getSimpleName();
    public UserVintage    userVintage;
    public Vintage        vintage;
    public EngagementCard cardContent;
    /**
     * Remains 0 when the "engagement_id" extra is absent, and that value is still used for card
     * lookup and preference keys.
     */
    public int            engagementId;
    /**
     * Remains null when the "LOCAL_USER_VINTAGE_ID" extra is absent.
     */
    public Long           localUserVintageId;
    public RatingBar      ratingBar;
    public float          currentRating;
    public Review         localReview;
    public long           vintageId;
    public String         note;
    /**
     * Only a path under the cache's "tmp" folder named after wineName; no file is created here.
     */
    public String         imagePath;
    public String         wineryName;
    public String         placeName;
    public String         wineName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engagement_social);
        final ImageView close;

        // Each extra is read only when present, so a missing one leaves its field at 0 or null.
        if (getIntent().hasExtra("engagement_id")) {
            engagementId = getIntent().getIntExtra("engagement_id", 0);
        }

        if (getIntent().hasExtra("vintage")) {
            vintageId = getIntent().getLongExtra("vintage", 0);
        }


        if (getIntent().hasExtra("current_rating")) {
            currentRating = getIntent().getFloatExtra("current_rating", 0);
        }

        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        }

        if (getIntent().hasExtra("ARG_NOTE")) {
            note = getIntent().getStringExtra("ARG_NOTE");
        }
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_SCREEN_SHOW, new Serializable[]{"Card id", engagementId});

        // A missing vintage is tolerated, and the later steps check for null; only a missing user
        // vintage ends the screen.
        vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        userVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageId);

        if (userVintage == null) {
            Log.w(TAG, "no user vintage");
            // The return skips all later setup, so wineName, imagePath, localReview and the views
            // stay unset.
            supportFinishAfterTransition();
            return;
        }

        if (userVintage.getPlace() != null) {
            placeName = userVintage.getPlace().getName();
        }

        // The corrected winery name takes priority. vintage may be null on this branch, in which
        // case only the corrected year is used.
        if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWinery_name())) {
            this.wineName = userVintage.getLocal_corrections().getWinery_name();
            String year;
            if (!TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year()))
                year = userVintage.getLocal_corrections().getVintage_year();
            else
                year = vintage != null ? vintage.getYear() : null;

            // A "U.V." vintage year adds no suffix, and a "N.V." vintage name adds the localized
            // non-vintage label; otherwise the year is appended, so a corrected winery "Estate"
            // with year "2015" gives "Estate 2015".
            if (vintage == null || !"U.V.".equalsIgnoreCase(vintage.getYear())) {
                if (vintage != null && "N.V.".equalsIgnoreCase(vintage.getName())) {
                    wineName += " " + getString(R.string.n_v);
                } else {
                    wineName += " " + (year != null ? year : "");
                }
            }

        } else if (vintage != null && vintage.getLocal_wine() != null) {
            if (!TextUtils.isEmpty(vintage.getLocal_wine().getName())) {
                this.wineName = vintage.getLocal_wine().getName();
            }

            // A "U.V." year keeps only the wine name, a "N.V." name appends the label, and any
            // other case gives name plus year, such as "Reserve 2012"; when neither branch
            // applies, wineName stays null.
            if ("U.V.".equalsIgnoreCase(vintage.getYear())) {
                wineName = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "";
            } else if ("N.V.".equalsIgnoreCase(vintage.getName())) {
                wineName += " " + getString(R.string.n_v);
            } else {
                wineName = (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "")
                        + " " + (vintage.getYear() != null ? vintage.getYear() : "");
            }
        }


        // Always update the local review id
        userVintage.refresh();    // Update all info about the userVintage, so we won't be using cached data.
        localReview = userVintage.getLocal_review();
        // When the user vintage has a review id but no linked local review, the review is searched
        // by user vintage id and current user id, and unique() yields one match or null.
        if (localReview == null && userVintage.getReview_id() != null) {
            // If refresh didn't work and updated the local_review information, try the manual way.
            QueryBuilder reviewQuery = WineDatabaseHelper.getReviewDao().queryBuilder();
            WhereCondition userVintageCondition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
            WhereCondition[] userConditions = {ReviewDao.Properties.UserId.eq(CoreApplication.getCurrentUserId())};
            reviewQuery.where(userVintageCondition, userConditions);
            localReview = (Review) reviewQuery.unique();
        }

        if (vintage != null) {
            // A full winery name is preferred, then the light winery's name; otherwise wineryName
            // stays null.
            if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null && !TextUtils.isEmpty(vintage.getLocal_wine().getLocal_winery().getName()))
                wineryName = vintage.getLocal_wine().getLocal_winery().getName();
            else if(vintage.getLocal_wine() != null && vintage.getLocal_wine().getLightWinery()!=null &&!TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName()))
                wineryName = vintage.getLocal_wine().getLightWinery().getName();
        }
        File image = new File(CoreApplication.instance.getCacheDir(), "/tmp");
        File mainFile = new File(image, wineName + ".jpg");
        imagePath = mainFile.getAbsolutePath();


        cardContent = EngagementCard.fromId(engagementId);

        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
        // Marks the card as shown for this user, with the card id and user id joined as in the
        // subclass's shared key.
        editor.putBoolean("EngagementCard-" + engagementId + CoreApplication.getCurrentUserId(), true);
        editor.apply();

        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        Uri imageUri = UserVintageUtils.getImageUri(userVintage);
        // The image is fitted and center-cropped without a fade, and the fallback bottle drawable
        // is shown on error.
        RequestCreator imageRequestBuilder = Picasso.get().load(imageUri);
        imageRequestBuilder.fit();
        imageRequestBuilder.error(R.drawable.bottle_fallback_review);
        imageRequestBuilder.noFade();
        imageRequestBuilder.centerCrop();
        imageRequestBuilder.into(imageView, null);

        ratingBar = (RatingBar) findViewById(R.id.wine_rating);
        // Seeded from the intent rating; the subclass reads the bar when it shares, so a rating
        // the user changes here is the one shared.
        ratingBar.setRating(currentRating);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(cardContent.card.title);

        TextView text = (TextView) findViewById(R.id.text);
        text.setText(cardContent.card.text);

        close = (ImageView) findViewById(R.id.close);
        // The close view is optional; when it exists, dismissing sets the shared flag for this
        // card and user to false.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
                    editor.putBoolean("EngagementCardShared-" + engagementId + CoreApplication.getCurrentUserId(), false);
                    editor.apply();

                    CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_DISMISS, new Serializable[]{"Card id", engagementId});
                    EngagementSocialBaseActivity.this.supportFinishAfterTransition();
                }
            });
        }
    }

}
