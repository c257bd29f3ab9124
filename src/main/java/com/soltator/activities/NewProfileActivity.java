/*
 * An Android registration screen that fills a new user's profile form from Facebook, Twitter or
 * Google account data kept in shared preferences. It also pulls each network's profile picture
 * into the shared image state (hasNewImage, userImageBase64). Saving sends the user settings to
 * the backend and copies the returned profile into preferences. It then links the stored Facebook
 * and Twitter accounts and either starts Google sign-in or moves to the next screen. Several
 * methods override hooks of NewProfileBaseActivity and share its fields, such as the name and
 * email views, preferences and doneMenuItem. A registration event handler, active only between
 * onStart and onStop, finishes the email sign-up path.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.services.AccountService;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;
import app.vintage.GoogleSignInHelper;
import app.vintage.VintageHelper;
import app.vintage.UserUtils;
import app.vintage.FacebookConnectTask;
import app.vintage.ConnectionUtils;
import d.v.callbacks.ShareCallback;
import app.jobs.UploadProfileImageJob;
import app.jobs.events.RegistrationSucceededEvent;
import app.api.ApiClient;
import app.analytics.Analytics;
import app.analytics2.EventTracker;
import app.util.AppUtils;
import app.checkout.util.CheckoutUtils;

import java.io.IOException;
import java.io.Serializable;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import soltator.web.app.R;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Adds the social-network rows, the prefill logic and the post-save steps to the base profile
 * form, and acts as the ShareCallback whose cancel or share both end on goToNextScreen.
 */
public class NewProfileActivity
        extends NewProfileBaseActivity
        implements ShareCallback {

    /** The Facebook sign-in that fills the profile form. */
    public final app.vintage.FacebookLoginFlow facebookLogin = new app.vintage.FacebookLoginFlow();

    /** Signs in with Facebook, as SignInActivity.startLogin does. */
    public void loginWithFacebook(boolean forceReauth, boolean showProgress) {
        // Registers this activity for the login callbacks before logIn starts, so the result of
        // the flow can reach this screen; showProgress is not passed on.
        facebookLogin.registerCallbacks(this);
        facebookLogin.logIn(this, forceReauth, false);
    }

    public static final int defaultRequestCode = 0;

    public TextView connectedToFacebookText;
    public TextView facebookUserNameText;
    public TextView twitterUserNameText;
    public TextView connectedToTwitterText;
    public ImageView facebookLogo;
    public ImageView twitterLogo;
    public ImageView facebookLogoNew;
    public ImageView twitterLogoNew;
    /**
     * Refreshed from the current Facebook AccessToken in onCreate and updateFormLayout; null when
     * no token exists.
     */
    public String facebookToken;
    /**
     * These Facebook fields are read from preferences by loadFacebookProfile; facebookPictureUrl
     * is rebuilt there from facebookUserId.
     */
    public String facebookFirstName;
    public String facebookLastName;
    public String facebookUserId;
    public String facebookPictureUrl;
    /**
     * The four Twitter fields are set only in the Twitter authorize success callback.
     * onEventMainThread links the Twitter account only when all four are non-empty.
     */
    public String twitterUserId;
    public String twitterToken;
    public String twitterTokenSecret;
    public String twitterName;
    /**
     * A new client is created on each Twitter click; onActivityResult forwards results to it only
     * once one exists.
     */
    public TwitterAuthClient twitterLogin;

    @Override
    public void setupEmailRegistration() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.fb_tw_layout, mainLayout, false);
        twitterLogoNew = (ImageView) container.findViewById(R.id.imgTwitterLogo_new);
        twitterLogoNew.setOnClickListener(this);
        facebookLogoNew = (ImageView) container.findViewById(R.id.imgFacebookLogo_new);
        facebookLogoNew.setOnClickListener(this);
        // Index 0 puts the logo row above every view already in mainLayout.
        mainLayout.addView(container, 0);
    }

    @Override
    public void setupFacebookRegistration() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.twitter_facebook_layout, mainLayout, false);
        connectedToFacebookText = (TextView) container.findViewById(R.id.txtConnectedToFacebook);
        facebookUserNameText = (TextView) container.findViewById(R.id.txtFacebookUserName);
        facebookLogo = (ImageView) container.findViewById(R.id.imgFacebookLogo);
        twitterLogo = (ImageView) container.findViewById(R.id.imgTwitterLogo);
        connectedToTwitterText = (TextView) container.findViewById(R.id.txtConnectedToTwitter);
        twitterUserNameText = (TextView) container.findViewById(R.id.txtTwitterUserName);

        RelativeLayout fbRelLayout = (RelativeLayout) container.findViewById(R.id.relFacebook);
        RelativeLayout twRelLayout = (RelativeLayout) container.findViewById(R.id.relTwitter);

        // Both whole rows are hidden here, so the per-view visibility set later only shows if
        // something makes these containers visible again.
        fbRelLayout.setVisibility(View.GONE);
        twRelLayout.setVisibility(View.GONE);

        connectedToFacebookText.setOnClickListener(this);
        facebookUserNameText.setOnClickListener(this);
        facebookLogo.setOnClickListener(this);
        twitterLogo.setOnClickListener(this);
        twitterUserNameText.setOnClickListener(this);
        connectedToTwitterText.setOnClickListener(this);

        if (connectedToFacebookText != null) {
            connectedToFacebookText.setVisibility(View.GONE);
        }
        if (facebookUserNameText != null) {
            facebookUserNameText.setVisibility(View.GONE);
        }
        if (facebookLogo != null) {
            facebookLogo.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                        .WRAP_CONTENT);
        // Adds 10 dp above and below the block, converted to pixels by ViewUtils for the current
        // display.
        buttonParams.setMargins(0, (int) ViewUtils.dipToPixelNew((getApplicationContext()), 10),
                0, (int) ViewUtils.dipToPixelNew(getApplicationContext(),
                        10));
        container.setLayoutParams(buttonParams);
        // Index 2 requires mainLayout to hold at least two children already; ViewGroup.addView
        // throws IndexOutOfBoundsException for a larger index.
        mainLayout.addView(container, 2);
    }

    @Override
    public void saveProfileLocally() {
        super.saveProfileLocally();
        Call<UserBackend> call = getApiService().updateUserSettings(this.userId,
                this.userSettings);
        call.enqueue(new Callback<UserBackend>() {
            @Override
            public void onFailure(Call<UserBackend> call, Throwable t) {
                dismissRegisteringDialog();
            }

            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {

                // On success the returned UserBackend is mirrored into preferences. The editor is
                // applied twice, at the per-user flag and again before navigating.
                if (response.isSuccessful()) {
                    dismissRegisteringDialog();
                    UserBackend user = response.body();
                    SharedPreferences.Editor editor = preferences.edit();
                    // Stores accountEmail as the user name only when the form had both an email
                    // and a password, marking the install as no longer fresh.
                    if (!TextUtils.isEmpty(inputEmail) && !TextUtils.isEmpty(inputPassword)) {
                        editor.putString("user_name", accountEmail).
                                putBoolean("profile_modified", true).
                                putBoolean("fresh_intallation", false);
                    }
                    editor.putString("pref_key_first_name", firstNameField
                            .getText()
                            .toString()).
                            putString("pref_key_last_name",
                                    lastNameField
                                            .getText()
                                            .toString());

                    // Because this put comes after the one above on the same editor, a visible
                    // email field wins. With accountEmail "a@x" and a field holding "b@x", "b@x"
                    // is kept.
                    if (emailField.getVisibility() == View.VISIBLE) {
                        editor.putString("user_name",
                                emailField
                                        .getText()
                                        .toString());
                    }

                    // Takes the logo URI from the image variations when present. Otherwise the key
                    // is removed so a logo from an earlier account does not linger.
                    Uri uri = null;
                    WineImageBackend image = user.image;
                    if (image != null && image.variations != null) {
                        uri = VintageHelper.getVariationUri(image.variations);
                    }
                    if (uri != null) {
                        editor.putString("pref_key_logo", uri
                                .toString());
                    } else {
                        editor.remove("pref_key_logo");
                    }

                    // A background is stored, with a scheme added, only when it exists and its
                    // location differs from the one fixed location; any other case clears the key.
                    if (user.background_image != null
                            && !"//images.example/users/backgrounds/default_1.jpg".equals(user.background_image
                            .getLocation())) {
                        editor.putString("preference_profile_background", CheckoutUtils
                                .addScheme(user.background_image
                                        .getLocation()));
                    } else {
                        editor.remove("preference_profile_background");
                    }

                    // At this point userId is the activity's field, because the local of the same
                    // name is only declared further down. With userId 42 the key is
                    // "new_user_my_wines42". This apply commits everything put so far.
                    editor.putBoolean(AppUtils.newBuilderWith("new_user_my_wines")
                            .append(userId).toString(), true)
                            .apply();


                    // When the screen was opened to merge a Facebook or Google account, the
                    // profile is flagged as modified.
                    boolean mergeFromFacebook = getIntent().getBooleanExtra
                            ("mergeFromFacebook", false);
                    boolean mergeFromGoogleplus = getIntent().getBooleanExtra
                            ("mergeFromGoogleplus", false);
                    if (mergeFromFacebook || mergeFromGoogleplus) {
                        CoreApplication.getCurrentUserId();
                        UserUtils.markProfileModified();
                    }

                    // Links Facebook only when the current user id is positive and both a live
                    // token and a stored Facebook id exist. Any of them empty skips the link
                    // silently.
                    AccessToken mAccessToken = AccessToken.getCurrentAccessToken();
                    String token = null;
                    if (mAccessToken != null) {
                        token = mAccessToken.getToken();
                    }
                    String userFbId = preferences.getString("facebook_user_id",
                            "");
                    long userId = CoreApplication.getCurrentUserId();

                    if (userId > 0 && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(userFbId)) {
                        FacebookConnectTask connectFacebook = new FacebookConnectTask();
                        connectFacebook.connect(userFbId,
                                token);
                    }


                    // Read now but only used after the editor is applied, to pick between Google
                    // sign-in and the next screen.
                    String userGoogleId = preferences.getString("googleplus_user_id",
                            "");
                    editor.putString("pref_key_bio",
                            user.getBio());
                    editor.putString("pref_key_website",
                            user.getWebsite());
                    editor.putString("pref_key_alias",
                            user.getAlias());

                    // Country and state are written only when an address came back. An empty state
                    // removes any stored one, and a null address leaves both keys untouched.
                    if (user.getAddress() != null) {
                        editor.putString("pref_key_country",
                                user.getAddress().country);

                        if (!TextUtils.isEmpty(user.getAddress().state)) {
                            editor.putString("pref_key_state",
                                    user.getAddress().state);
                        } else {
                            editor.remove("pref_key_state");
                        }
                    }

                    // Stores the enum's ordinal, so the stored number depends on the declaration
                    // order of the visibility values.
                    editor.putInt("pref_key_activity_visibility",
                            user.getVisibility().ordinal());
                    // Commits the bio, website, alias, address and visibility written after the
                    // first apply.
                    editor.apply();

                    // Same branch as in onEventMainThread: a stored Google id with a signed-in
                    // user starts Google sign-in with this activity as both context and callback,
                    // otherwise navigation goes on.
                    if (!TextUtils.isEmpty(userGoogleId) && userId > 0) {
                        GoogleSignInHelper.getInstance().signInWithGoogle(NewProfileActivity.this, NewProfileActivity.this);
                    } else {
                        goToNextScreen();
                    }
                } else {
                    dismissRegisteringDialog();
                    // The error body is parsed as JSON. Every non-success path ends with the done
                    // item re-enabled, except the "1-5" case without email and password, which
                    // starts account verification instead.
                    try {
                        JSONObject errorJson = new JSONObject(response.errorBody().string());
                        String code = errorJson.optString("code");
                        // "1-5" is compared case-insensitively against the "code" field; optString
                        // yields "" when it is absent, which falls to the else branch.
                        if ("1-5".equalsIgnoreCase(code)) {
                            if (!TextUtils.isEmpty(inputEmail) && !TextUtils.isEmpty
                                    (inputPassword)) {
                                MyApplication.showToast(getString(R.string.email_already_registered));
                                doneMenuItem.setEnabled(true);
                            } else {
                                startVerifyAccount();
                            }
                        } else {
                            doneMenuItem.setEnabled(true);
                        }
                    } catch (JSONException | IOException e) {
                        Log.e(TAG, "Exception: ", e);
                        doneMenuItem.setEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * Runs only when a Twitter user name is stored and ConnectionUtils accepts the session.
     * Otherwise the name view is hidden. The name fields are filled synchronously, while the
     * picture comes from a background thread.
     */
    public final void loadTwitterProfile() {
        final String twitterUserName = preferences.getString("twitter_user_name", "");

        if (!TextUtils.isEmpty(twitterUserName) && ConnectionUtils.validateTwitterSession()) {
            if (connectedToTwitterText != null) {
                connectedToTwitterText.setText(getResources().getString(R.string.connected_to));
                connectedToTwitterText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (twitterUserNameText != null) {
                twitterUserNameText.setVisibility(View.VISIBLE);
                twitterUserNameText.setText(twitterUserName);
            }

            // Name fields are filled only when the first name is still empty, so typed or
            // earlier-filled values are kept.
            if (TextUtils.isEmpty(firstNameField.getText().toString())) {
                try {
                    // Splits on runs of whitespace. "Ada Byron King" gives first name "Ada" and
                    // last name "Byron King " with a trailing space from the loop. A single word
                    // leaves the last name empty.
                    String[] parts = twitterUserName.split("\\s+");
                    firstNameField.setText(parts[0]);

                    StringBuilder lastName = new StringBuilder();
                    for (int i = 1; i < parts.length; i++) {
                        lastName.append(parts[i]);
                        lastName.append(" ");
                    }
                    lastNameField.setText(lastName);
                } catch (Exception e) {
                    // Any exception during the split falls back to using the whole Twitter name as
                    // the first name.
                    firstNameField.setText(twitterUserName);
                }
            }

            // Network work runs off the UI thread because call.execute() and requestCreator.get() block; every
            // view change is posted back through runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        AccountService accountService =
                                TwitterCore.getInstance().getApiClient().getAccountService();
                        final Call<User> call = accountService.verifyCredentials(false, true, false);
                        // execute() runs the request synchronously on this thread. A failed
                        // response is skipped without logging.
                        final Response<User> response = call.execute();

                        if (response.isSuccessful()) {

                            final User userTw = response.body();

                            final String fromUrl
                                    = userTw.profileImageUrlHttps;

                            // Skipped when another source already set an image. hasNewImage is set
                            // only after the blocking download succeeds, so a concurrent Facebook
                            // load can still race it.
                            if (!hasNewImage && !TextUtils.isEmpty(fromUrl)) {

                                RequestCreator requestCreator =
                                        Picasso.get().load(userTw.profileImageUrlHttps);
                                final Bitmap b = requestCreator.get();
                                // The encoded bitmap is what the form later uploads as the profile
                                // picture, separate from the displayed copy loaded below.
                                userImageBase64 = UploadProfileImageJob.encodeBitmap(b);
                                hasNewImage = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The displayed image is a second Picasso request for the
                                        // same URL, transformed for the profile view, and it
                                        // replaces the add-photo label.
                                        if (!TextUtils.isEmpty(userTw.profileImageUrlHttps)) {
                                            RequestCreator imageRequest =
                                                    Picasso
                                                            .get()
                                                            .load(userTw.profileImageUrlHttps);
                                            imageRequest.noFade();
                                            AppUtils.applyDefaultOptions(imageRequest);
                                            imageRequest.transform
                                                    (PicassoHelper
                                                            .profileImageTransformation);
                                            imageRequest.into(userImageView, null);
                                            addPhotoLabel.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "error loading image");
                    }
                }
            }.start();

        } else {
            if (twitterUserNameText != null) {
                twitterUserNameText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the stored Facebook name and id, shows them at 12 sp and 14 sp (unit 2 is scaled
     * pixels), and sets the picture once. It then fills only the empty name fields and the email
     * row.
     */
    public final void loadFacebookProfile() {

        if (connectedToFacebookText != null) {
            connectedToFacebookText.setText(getResources().getString(R.string.connected_to));
            connectedToFacebookText.setTextSize(2, 12.0f);
        }

        facebookFirstName = preferences.getString("facebook_user_name", "");
        facebookLastName = preferences.getString("facebook_user_lastname", "");
        facebookUserId = preferences.getString("facebook_user_id", "");

        if (facebookUserNameText != null) {
            facebookUserNameText.setText(facebookFirstName + " " + facebookLastName);
            facebookUserNameText.setTextSize(2, 14.0f);
        }

        Log.e(UserUtils.TAG, "facebook image is https://graph.facebook.com/" + facebookUserId +
                "/picture?type=large");
        // Built from the id alone, so the string is never empty even when the id is "". The id
        // check below is what guards the request.
        facebookPictureUrl = "https://graph.facebook.com/" + facebookUserId + "/picture?type" +
                "=large";

        // hasNewImage is set before any download so later Twitter or Facebook loads skip their
        // picture. One request shows a transformed image at once, and a background thread fetches
        // a 300x300 bitmap for upload.
        if (!hasNewImage && !"".equalsIgnoreCase(facebookUserId)) {
            hasNewImage = true;
            if (!TextUtils.isEmpty(facebookPictureUrl)) {
                RequestCreator imageRequestBuilder = Picasso.get().load
                        (facebookPictureUrl);
                imageRequestBuilder.noFade();
                AppUtils.applyDefaultOptions(imageRequestBuilder);
                imageRequestBuilder.transform(PicassoHelper
                        .profileImageTransformation);
                imageRequestBuilder.into(userImageView, null);
                addPhotoLabel.setVisibility(View.GONE);
            }

            new Thread() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(facebookPictureUrl)) {
                        try {
                            RequestCreator requestBuilder = Picasso.get().load
                                    (facebookPictureUrl);
                            // Resizing to 300x300 bounds the size of the base64 payload; the
                            // displayed copy above is not resized.
                            requestBuilder.resize(300, 300);
                            Bitmap b = requestBuilder.get();
                            userImageBase64 = UploadProfileImageJob.encodeBitmap(b);
                            hasNewImage = true;
                        } catch (IOException e) {
                            Log.e(TAG, "error loading image");
                        }
                    }
                }
            }.start();
        }


        /** firstName */
        if (TextUtils.isEmpty(firstNameField.getText())) {
            firstNameField.setText(facebookFirstName);
        }

        /** lastName */
        if (TextUtils.isEmpty(lastNameField.getText())) {

            // Trims the stored last name so a padded value such as " Smith " is shown as "Smith".
            String lastName = facebookLastName.trim();
            lastNameField.setText(lastName);
        }

        /** email */
        if (TextUtils.isEmpty(inputEmail)) {
            // The email row is shown only when no email was typed. A stored Facebook email is
            // filled in and locked, otherwise the field stays editable and empty.
            emailLabel.setVisibility(View.VISIBLE);
            emailField.setVisibility(View.VISIBLE);
            emailDivider.setVisibility(View.VISIBLE);
            String user_email = preferences.getString("facebook_email", "");
            if (TextUtils.isEmpty(user_email)) {
                emailField.setEnabled(true);
            } else {
                emailField.setEnabled(false);
                emailField.setText(user_email);
            }
        }
    }

    @Override
    public void onCancel() {
        // Both ShareCallback outcomes, cancelling or sharing, continue to the next screen.
        goToNextScreen();
    }

    @Override
    public void onShare(String shareId, String share) {
        goToNextScreen();
    }

    @Override
    public void onFacebookUserInfoLoaded(JSONObject json, boolean success) {
        // On success the location "name" is split on commas and the second part is saved as the
        // Facebook state, leading space included: "Austin, Texas" saves " Texas". A missing
        // location still loads the profile, while a failure skips everything.
        if (success) {
            if (json != null) {
                JSONObject locationObj = json.optJSONObject("location");
                if (locationObj != null) {
                    Log.e(TAG, AppUtils.newBuilderWith("user state").append(locationObj.optString("name")).toString());
                    String stateName = locationObj.optString("name");
                    try {
                        if (!TextUtils.isEmpty(stateName)) {
                            String[] arrString = stateName.split(",");
                            if (arrString.length > 1 && arrString[1] != null) {
                                Log.e(TAG, "the state is" + arrString[1]);
                                preferences.edit().putString("facebook_state", arrString[1]).apply();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception: ", e);
                    }
                }
            }
            loadFacebookProfile();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each handler receives every result unfiltered. The Twitter client is only called once a
        // Twitter click has created it.
        super.onActivityResult(requestCode, resultCode, intent);
        GoogleSignInHelper.getInstance().handleActivityResult(requestCode, resultCode, intent);
        if (twitterLogin != null) {
            twitterLogin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void updateFormLayout() {
        // Refreshes the labels from live state. The Facebook label depends on a current token. The
        // Twitter label follows whether loadTwitterProfile left the name view visible, so it must
        // run after that method to be accurate.
        if (connectedToFacebookText != null) {
            AccessToken mAccessToken = AccessToken.getCurrentAccessToken();
            if (mAccessToken != null) {
                facebookToken = mAccessToken.getToken();
            } else {
                facebookToken = null;
            }
            if (!TextUtils.isEmpty(facebookToken)) {
                connectedToFacebookText.setText(getResources().getString(R.string.connected_to));
            } else {
                connectedToFacebookText.setText(getResources().getString(R.string.connect_to_facebook));
                if (facebookUserNameText != null) {
                    facebookUserNameText.setText(getResources().getString(R.string.we_wont_post_to_your_timeline));
                }
            }
        }
        if (connectedToTwitterText != null && twitterUserNameText != null) {
            if (twitterUserNameText.getVisibility() == View.VISIBLE) {
                connectedToTwitterText.setText(getString(R.string.connected_to));
            } else {
                connectedToTwitterText.setText(getString(R.string.connect_to_twitter));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In the Facebook flow the Facebook label, name and logo are hidden, and in any other flow
        // they are shown; the null checks cover views that were never inflated.
        if (this.isFacebookFlow) {
            if (this.connectedToFacebookText != null) {
                this.connectedToFacebookText.setVisibility(View.GONE);
            }
            if (this.facebookUserNameText != null) {
                this.facebookUserNameText.setVisibility(View.GONE);
            }
            if (this.facebookLogo != null) {
                this.facebookLogo.setVisibility(View.GONE);
            }
        } else {
            if (this.connectedToFacebookText != null) {
                this.connectedToFacebookText.setVisibility(View.VISIBLE);
            }
            if (this.facebookUserNameText != null) {
                this.facebookUserNameText.setVisibility(View.VISIBLE);
            }
            if (this.facebookLogo != null) {
                this.facebookLogo.setVisibility(View.VISIBLE);
            }
        }

        AccessToken mAccessToken = AccessToken.getCurrentAccessToken();
        this.facebookToken = null;
        if (mAccessToken != null) {
            this.facebookToken = mAccessToken.getToken();
        }
        // The Facebook prefill runs only when the SDK holds a non-empty token, using the name, id
        // and picture stored in preferences.
        if (!TextUtils.isEmpty(this.facebookToken)) {
            this.facebookFirstName = this.preferences.getString("facebook_user_name", "");
            this.facebookLastName = this.preferences.getString("facebook_user_lastname", "");
            this.facebookUserId = this.preferences.getString("facebook_user_id", "");
            this.facebookPictureUrl = this.preferences.getString("facebook_user_picture", "");
            loadFacebookProfile();
        }

        Intent intent = getIntent();
        // A Google account passed in the intent triggers a prefill from the stored Google picture,
        // display name and email.
        String googlePlusAccount = intent != null && intent.hasExtra("GoogleplusAccount") ? intent.getStringExtra("GoogleplusAccount") : "";

        if (!TextUtils.isEmpty(googlePlusAccount)) {
            SharedPreferences prefs = this.preferences;
            String urlPicture = prefs.getString("googleplus_user_picture", "");
            String googleDisplayName = prefs.getString("googleplus_user_username", "");
            String userEmail = prefs.getString("user_name", "");
            loadProfileImage(Uri.parse(urlPicture));

            // Skipped when the first name is set, or when the display name equals the stored
            // email. "Ada Lovelace" splits at the first space into "Ada" and "Lovelace", and a
            // name without a space becomes the first name.
            if (TextUtils.isEmpty(this.firstNameField.getText().toString())) {
                if (!userEmail.equals(googleDisplayName)) {
                    int space_index = googleDisplayName.indexOf(" ");
                    if (space_index != -1) {
                        try {
                            this.firstNameField.setText(googleDisplayName.substring(0, space_index));
                        } catch (StringIndexOutOfBoundsException e) {
                            Log.e(TAG, "Exception: ", e);
                        }
                        try {
                            String lastName = googleDisplayName.substring(space_index).trim();
                            this.lastNameField.setText(lastName);
                        } catch (StringIndexOutOfBoundsException e) {
                            Log.e(TAG, "Exception: ", e);
                        }
                    } else {
                        this.firstNameField.setText(googleDisplayName);
                    }
                }
            }

            // In effect the email row is hidden when no email is stored, and otherwise shown and
            // filled with it below.
            if (TextUtils.isEmpty(userEmail) && userEmail.trim().length() <= 0) {
                this.emailLabel.setVisibility(View.GONE);
                this.emailField.setVisibility(View.GONE);
                this.emailDivider.setVisibility(View.GONE);
            } else {
                this.emailLabel.setVisibility(View.VISIBLE);
                this.emailField.setVisibility(View.VISIBLE);
                this.emailDivider.setVisibility(View.VISIBLE);
            }
            if (this.emailField.getVisibility() == View.VISIBLE) {
                this.emailField.setText(prefs.getString("user_name", ""));
            }
        }

        // Runs on every creation so a Twitter account that is still signed in fills the form; it
        // hides the Twitter name when there is none.
        loadTwitterProfile();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so RegistrationSucceededEvent is only delivered
        // while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegistrationSucceededEvent event) {
        // After the base handling, this identifies the user for analytics when the id is positive
        // and records an email sign-up. It then links Twitter when all four credentials exist, and
        // finally picks Google sign-in or the next screen.
        super.onEventMainThread(event);
        AccessToken mAccessToken = AccessToken.getCurrentAccessToken();
        String token = null;
        if (mAccessToken != null) {
            token = mAccessToken.getToken();
        }
        long userId = CoreApplication.getCurrentUserId();

        if (userId > 0) {
            EventTracker.identify(userId);
        }
        EventTracker.trackSignUp(Analytics.SignInMethod.EMAIL);

        if (!TextUtils.isEmpty(twitterUserId) && !TextUtils.isEmpty(twitterToken) && !TextUtils.isEmpty(twitterTokenSecret) && !TextUtils.isEmpty(twitterName)) {
            // The token and secret are sent as one string joined by "|", e.g. "abc|xyz". The call
            // is asynchronous, so navigation below does not wait for it.
            ApiClient.getInstance().getApi().connectToSocialNetwork(SocialNetwork.twitter, twitterUserId, twitterToken + "|" + twitterTokenSecret).enqueue(new Callback<Void>() {
                @Override
                public void onFailure(Call<Void> call, Throwable throwable) {
                    Log.e(TAG, "connectToSocialNetwork failure");
                }

                @Override
                public void onResponse(Call<Void> voidCall, Response<Void> response) {
                    response.isSuccessful();
                    if (!response.isSuccessful()) {
                        Log.w(TAG, AppUtils.newBuilderWith("message: ").append(response.message()).toString());
                        ErrorResponse errorResponse = CheckoutUtils.parseErrorResponse(response);
                        // Shows the server's error message when the error body parses and carries
                        // one; otherwise the generic oops text is shown.
                        NewProfileActivity.this.showErrorMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : NewProfileActivity.this.getString(R.string.oops_error));
                    }
                }
            });
        }


        String userGoogleId = preferences.getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(userGoogleId) && userId > 0) {
            GoogleSignInHelper.getInstance().signInWithGoogle(NewProfileActivity.this, NewProfileActivity.this);
        } else {
            goToNextScreen();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Each listed id then maps to one social login,
        // and any other id does nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgFacebookLogo_new:
            case R.id.imgFacebookLogo:
            case R.id.txtConnectedToFacebook:
            case R.id.txtFacebookUserName:
                // All four Facebook views, including the logo from the email row, log the
                // fill-with-Facebook event and start the login without forced reauthorization.
                CoreApplication.instance.logEventWithPayload(Analytics.Event.NEW_PROFILE_BUTTON_FILL_WITH_FACEBOOK, new Serializable[0]);
                loginWithFacebook(false, true);
                break;

            case R.id.imgTwitterLogo_new:
            case R.id.imgTwitterLogo:
            case R.id.txtConnectedToTwitter:
            case R.id.txtTwitterUserName:
                CoreApplication.instance.logEventWithPayload(Analytics.Event.NEW_PROFILE_BUTTON_FILL_WITH_TWITTER, new Serializable[0]);
                // A fresh client per click replaces any earlier one, so onActivityResult always
                // forwards to the latest authorization.
                twitterLogin = new TwitterAuthClient();
                com.twitter.sdk.android.core.Callback<TwitterSession> authCallback
                        = new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                    @Override
                    public void failure(TwitterException exception) {

                    }

                    @Override
                    public void success(Result<TwitterSession> result) {
                        // Saves the user name where loadTwitterProfile reads it, then refreshes
                        // the form. The credentials are stored after that call but are only read
                        // when registration succeeds.
                        ShareToTwitterActivity.sTwitterShareOpen = false;
                        CoreApplication.instance.getWineListPreferences().edit()
                                .putString("twitter_user_name", result.data.getUserName()).apply();
                        loadTwitterProfile();
                        TwitterSession session = result.data;
                        TwitterAuthToken authToken = session.getAuthToken();
                        twitterUserId = "" + session.getId();
                        twitterToken = authToken.token;
                        twitterTokenSecret = authToken.secret;
                        twitterName = session.getUserName();
                    }
                };
                twitterLogin.authorize(this, authCallback);
                break;


            default:
                break;
        }
    }
}
