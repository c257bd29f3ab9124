/*
 * Runs the engagement card's two share actions on top of the screen that the base class builds.
 * The base onCreate fills the shared fields first: the review, the note, the image path, the
 * rating bar and the card id. Button 0 either starts Twitter authorization or hands a share job to
 * the background queue through shareEngagement. Button 1 opens a Facebook link share for the saved
 * review, or starts a Facebook login when there is no token. Both buttons log the tap with their
 * button id and set a per-user "EngagementCardShared-" preference flag. onActivityResult passes
 * sign-in results back to the Twitter and Facebook clients.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Review;

import app.analytics.Analytics;
import app.database.WineDatabaseHelper;
import app.jobs.WineShareJob;
import app.listeners.TwitterConnectCallback;
import app.vintage.ConnectionUtils;
import app.vintage.FacebookLoginFlow;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.io.Serializable;

import soltator.web.app.R;

public class EngagementSocialActivity extends EngagementSocialBaseActivity {

    public static final String LOG_TAG = EngagementSocialActivity.class.getSimpleName();
    /**
     * Stays null until button 0 is tapped without a valid Twitter session, which is why
     * onActivityResult checks it before forwarding.
     */
    public TwitterAuthClient loginHelper;
    public ShareDialog shareDialog;
    /**
     * Holds the Facebook callback manager and the last read access token; onCreate must register
     * its callbacks before any result arrives.
     */
    public FacebookLoginFlow facebookManager = new FacebookLoginFlow();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 64207 closes the screen at once, so neither SDK client nor
        // super sees that result.
        if(requestCode == 64207) {
            EngagementSocialActivity.this.supportFinishAfterTransition();
            return;
        }
        if (loginHelper != null) {
            loginHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Every other result reaches the Facebook callback manager, whether or not a Facebook
        // login was started.
        facebookManager.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first because it sets the layout that holds button_0 and
        // button_1 and fills the fields that both click handlers read.
        super.onCreate(savedInstanceState);
        facebookManager.registerCallbacks(this);
        shareDialog = new ShareDialog(this);
        EngagementSocialActivity.this.findViewById(R.id.button_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no valid session, only authorization is started and nothing is shared on
                // this tap; with a valid session the share job is queued and the screen closes.
                if(!ConnectionUtils.validateTwitterSession()) {
                    loginHelper = new TwitterAuthClient();
                    loginHelper.authorize(EngagementSocialActivity.this,new TwitterConnectCallback(EngagementSocialActivity.this));
                } else {
                    shareEngagement();
                }
                // Logged on every tap, including when only authorization was started.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_ACTION, new Serializable[]{"Card id", EngagementSocialActivity.this.engagementId, "Action Button ID", 0});
            }
        });

        EngagementSocialActivity.this.findViewById(R.id.button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passed to logIn as its logout argument, and used only when there is no usable
                // token.
                boolean logout = CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", false);

                // Reread from the SDK on every tap, so a login that finished after the screen
                // opened is picked up here.
                facebookManager.accessToken = AccessToken.getCurrentAccessToken();
                AccessToken accessToken = facebookManager.accessToken;
                if (accessToken != null && !TextUtils.isEmpty(accessToken.getToken())) {
                    // The base may have found no review, so the user vintage's linked review is
                    // tried again before the share text is chosen.
                    if (localReview == null) {
                        localReview = userVintage.getLocal_review();
                    }
                    if (AccessToken.getCurrentAccessToken() != null
                            && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())) {
                        String shareNote;
                        // A saved review's note takes precedence over the note passed in through
                        // the intent.
                        if (localReview != null) {
                            shareNote = localReview.getNote();
                        } else {
                            shareNote = note;
                        }
                        float rating = ratingBar.getRating();
                        Review review = null;
                        // This condition is true only when the note is empty, so any non-empty
                        // note is kept, with or without a rating.
                        if (TextUtils.isEmpty(shareNote)) {
                            shareNote = null;
                        } else {
                            // Strip up to four trailing dots
                            if (shareNote.length() > 0 && shareNote.charAt(shareNote.length() - 1) == '.') {
                                shareNote = shareNote.substring(0, shareNote.length() - 1);
                                if (shareNote.length() > 0 && shareNote.charAt(shareNote.length() - 1) == '.') {
                                    shareNote = shareNote.substring(0, shareNote.length() - 1);
                                }
                                if (shareNote.length() > 0 && shareNote.charAt(shareNote.length() - 1) == '.') {
                                    shareNote = shareNote.substring(0, shareNote.length() - 1);
                                }
                                if (shareNote.length() > 0 && shareNote.charAt(shareNote.length() - 1) == '.') {
                                    shareNote = shareNote.substring(0, shareNote.length() - 1);
                                }
                            }
                            // Both branches cut the note the same way: a note longer than 500
                            // characters becomes its first 350 characters plus "..", so a
                            // 600-character note is shared as 352 characters. A positive rating
                            // only adds the log line.
                            if (rating > 0.0F) {
                                Log.e("tasting note", shareNote);
                                if (shareNote.length() > 500) {
                                    shareNote = shareNote.substring(0, 350) + "..";
                                }
                            } else if (shareNote.length() > 500) {
                                shareNote = shareNote.substring(0, 350) + "..";
                            }
                        }
                        Long localReviewId;
                        // With no review, the id stays null, the database load is skipped and no
                        // dialog is shown, but the shared flag below is still set.
                        if (localReview != null) {
                            localReviewId = localReview.getLocal_id();
                        } else {
                            localReviewId = null;
                        }
                        float shareRating = ratingBar.getRating();
                        File imageFile = new File(imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                        Bundle params = new Bundle();
                        if (localReviewId != null) {
                            // Reloads the review through the DAO so that its server id and vintage
                            // id can go into the link.
                            review = WineDatabaseHelper.getReviewDao().load(localReviewId);
                        }
                        if (review != null) {
                            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                            if (currentAccessToken != null && !TextUtils.isEmpty(currentAccessToken.getToken())) {
                                String userSeo = CoreApplication.instance.getWineListPreferences().getString("user_seo", "");
                                String shareUrl;
                                // The link points to the user's own review page only when a
                                // profile handle is stored, a current user exists and that user's
                                // visibility is not none; otherwise it points to the wine page for
                                // the review's vintage id.
                                if (!TextUtils.isEmpty(userSeo) && MainApplication.getCurrentUser() != null
                                        && !UserVisibility.none.equals(MainApplication.getCurrentUser().getVisibility())) {
                                    shareUrl = "http://www.wine-app.example/users/" + userSeo + "/reviews/" + review.getId();
                                } else {
                                    shareUrl = "http://www.wine-app.example/wines/" + review.getVintageId();
                                }
                                params.putString("wine", shareUrl);
                                params.putString("fb:explicitly_shared", "True");
                                params.putBoolean("user_generated", false);
                                // A rating is added only when it is positive, in float form, so
                                // 4.0 is written as "4.0".
                                if (shareRating > 0.0F) {
                                    ("" + shareRating).replaceAll("\\.0", "");
                                    params.putString("user_rating", "" + shareRating);
                                }
                                if (!TextUtils.isEmpty(shareNote)) {
                                    params.putString("message", shareNote);
                                }
                                // The dialog receives only the link and, when the note is
                                // non-empty, that note as the quote.
                                ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(shareUrl));
                                if (!TextUtils.isEmpty(shareNote)) {
                                    builder.setQuote(shareNote);
                                }
                                shareDialog.show(builder.build());
                            } else {
                                // Only logged here; the shared flag is still set below.
                                Log.e(FacebookLoginFlow.TAG, "Session has expired - must connect to FB...");
                            }
                        }
                        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
                        // The key joins the card id and the user id with no separator, so card 3
                        // and user 42 give "EngagementCardShared-342"; this line expects a current
                        // user.
                        editor.putBoolean("EngagementCardShared-" + engagementId + MainApplication.getCurrentUser().getId(), true);
                        editor.apply();
                    }
                } else {
                    // The screen stays open after login starts, so sharing needs a second tap once
                    // a token exists.
                    facebookManager.logIn(EngagementSocialActivity.this, logout, false);
                }

                CoreApplication.instance.logEventWithPayload(Analytics.Event.ENGAGEMENT_CARD_BUTTON_ACTION, new Serializable[]{"Card id", EngagementSocialActivity.this.engagementId, "Action Button ID", 1});
            }
        });
    }

    /**
     * Queues a Twitter share only while the session is valid, then sets the shared flag and closes
     * the screen in every case.
     */
    public final void shareEngagement() {
        if (ConnectionUtils.validateTwitterSession()) {

            String twitterHandle = null;
            // The winery's handle is used only when the vintage, wine and winery are all loaded;
            // otherwise the job gets null.
            if(vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery()!=null){
                twitterHandle = vintage.getLocal_wine().getLocal_winery().getTwitter();
            }
            // Takes its note the same way as the Facebook path, but without trimming dots or
            // shortening it, together with the current rating bar value.
            MainApplication.sessionManager.addJobInBackground(new WineShareJob(localReview != null ? localReview.getNote() : note, imagePath, this.vintageId, MatchStatus.Matched, wineryName, this.ratingBar.getRating(), placeName, twitterHandle));
        }
        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
        editor.putBoolean("EngagementCardShared-" + engagementId + MainApplication.getCurrentUser().getId(), true);
        editor.apply();

        EngagementSocialActivity.this.supportFinishAfterTransition();
    }

}
