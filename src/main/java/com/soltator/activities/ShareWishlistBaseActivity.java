/*
 * Runs a screen for sharing the user's wishlist by email. onCreate builds the view, restores the
 * email checkbox from the "wine_list" preferences, shows the user's logo and featured badge, then
 * shows the progress bar and asks the API service for a share link, with a WishlistShareCallback
 * built on this activity receiving the answer. The done menu item calls shareWishlist only when
 * online; if the email box is checked, it composes a message from the comment text and the footer,
 * opens an email chooser, and then always closes the screen. Every online click on the checkbox
 * stores its state under "mail_sharing_button", and the next onCreate reads that key back.
 */
package com.soltator.activities;

import app.checkout.util.CheckoutUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.soltator.CoreApplication;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.listeners.WishlistShareCallback;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.vintage.UserUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONObject;

import soltator.web.app.R;

@SuppressLint("Registered")
public abstract class ShareWishlistBaseActivity extends BaseFragmentActivity implements View.OnClickListener{
    
    public static final String TAG = ShareWishlistBaseActivity.class
            .getSimpleName();
    public EditText commentsEdit;
    /**
     * Appended after the user's message in the email; while it is still empty, the email text ends
     * with the " \n" separator alone.
     */
    public String footer = "";
    /**
     * Assigned in onCreate; onClick and the logo lookup both rely on it being set there first.
     */
    public SharedPreferences prefs = null;
    public CheckBox emailCheckBox;
    public ProgressBar progressBar;
    /**
     * Read once in onCreate and passed as the only argument of the share-link request.
     */
    public long userId;
    public ImageView userTypeImage;
    
    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition right after finish swaps the default exit animation
        // for this steady / slide-out pair, so both the home button and any other finish call
        // leave the same way.
        this.overridePendingTransition(R.anim.steady_animation,
                R.anim.out_from_bottom);
    }
    
    public void closeWithTransition() {
        supportFinishAfterTransition();
    }
    
    /**
     * Called from the done menu item only after an online check. The keyboard is hidden first, and
     * a failure there is only logged so it cannot stop the share. The screen closes at the end
     * whether or not an email was composed.
     */
    public void shareWishlist() {
        // If closing the keyboard fails, we just do not close the keyboard.
        try {
            UserUtils.hideKeyboard(getApplicationContext(), commentsEdit);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        // The null check covers a call made before onCreate assigned the checkbox; an unchecked or
        // missing box skips the email and goes straight to closing.
        if (emailCheckBox != null && emailCheckBox.isChecked()) {
            String message = CommonUtils.getTrimmedText(commentsEdit);
            // An empty comment falls back to the default share message resource, so the email body
            // is never empty.
            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(
                        R.string.shareWishListDefaultMessage);
            }
            // Joins the message, a space and newline, then the footer; for example "Great list"
            // with footer "F" becomes "Great list \nF".
            message = CommonUtils.concatTwo(message, " \n").append(footer).toString();
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            // Add the subject of the email
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.shareWishListDefaultMessageSubject));
            // Add the message of the email
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            // Send the email to the chooser activity
            startActivity(Intent.createChooser(emailIntent,
                    getString(R.string.send_mail)));
        }
        // Reached on both paths; the chooser was already started above, so it opens even though
        // this screen is closing.
        closeWithTransition();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the email checkbox is handled; clicks from any other view with this listener do
        // nothing.
        if (id == R.id.checkBox_email) {
            // When online, the new checked state is persisted so onCreate restores it next time.
            // When offline, the click is undone and the stored preference is left as it was.
            if (AppUtils.isOnline()) {
                if (emailCheckBox.isChecked()) {
                    CommonUtils.savePreferenceBoolean(prefs, "mail_sharing_button", true);
                }
                else {
                    CommonUtils.savePreferenceBoolean(prefs, "mail_sharing_button", false);
                }
            }
            else {
                emailCheckBox.setChecked(false);
                showMessage(getString(R.string.no_internet_connection));
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below.
        setContentView(R.layout.share_wishlist_activity);
        prefs = getSharedPreferences("wine_list",
                Context.MODE_PRIVATE);
        userId = CoreApplication.getCurrentUserId();
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        
        final EditText commentEditText = (EditText) findViewById(R.id.edtComments);
        // The listener reads the commentsEdit field, which is assigned on the next statement.
        // Touches cannot arrive before onCreate returns, so the field is set by then. Returning
        // false lets the EditText still handle the touch itself.
        commentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commentsEdit.setCursorVisible(true);
                commentsEdit.requestFocus();
                return false;
            }
        });
        commentsEdit = commentEditText;
        ImageView profileImage = (ImageView) findViewById(R.id.profilepic);
        // The placeholder is shown first, so the view is not blank while a logo loads or when
        // there is no logo.
        profileImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage()); 
        
        String logo = prefs.getString("pref_key_logo", "");
        
        // An empty stored logo stays empty and the load below is skipped; a non-empty one goes
        // through CheckoutUtils.addScheme before loading.
        if (TextUtils.isEmpty(logo)) {
            logo = prefs.getString("pref_key_logo", "");
        }
        else {
            logo = CheckoutUtils.addScheme(logo);
        }
        
        if(!TextUtils.isEmpty(logo)) {
            RequestCreator builder = Picasso.get().load(logo);
            builder.noFade();
            CommonUtils.applyUserPlaceholder(builder);
            builder.transform(PicassoHelper.profileImageTransformation);
            builder.into(profileImage, null);
        }
        
        userTypeImage = (ImageView) findViewById(R.id.imgUserType);
        // Reading the featured flag is guarded, so a failure is only logged and the badge keeps
        // the state the layout gives it.
        try {
            SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
            // if user is a featured user...
            if (preferences.getBoolean("pref_key_featured", false)) {
                userTypeImage.setVisibility(View.VISIBLE);
                userTypeImage.setBackgroundResource(com.soltator.views.R.drawable.badge_small_featured);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "Exception: ", e);
        }
        
        emailCheckBox = (CheckBox) findViewById(R.id.checkBox_email);
        // Offline, the box is disabled and not restored from preferences; onResume re-enables it
        // once online, but does not reapply the stored state.
        if (AppUtils.isOnline()) {
            emailCheckBox.setEnabled(true);
            if (prefs.getBoolean("mail_sharing_button", false)) {
                emailCheckBox.setChecked(true);
            }
            else {
                emailCheckBox.setChecked(false);
            }
        }
        else {
            emailCheckBox.setEnabled(false);
        }
        emailCheckBox.setOnClickListener(this);
        // Shown before the asynchronous request is queued; no code in this class hides it again.
        progressBar.setVisibility(View.VISIBLE);
        WishlistShareCallback callback = new WishlistShareCallback(this);
        // enqueue returns at once, and the share-link result is delivered later to the callback
        // holding this activity.
        getApiService().getWishlistShareLink(userId).enqueue(callback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }
    
    /**
     * Facebook responses are ignored on this screen.
     */
    @Override
    public void onFacebookResponse(JSONObject jsonObject, boolean hasRead) {
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.share_wishlist, menu);
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home goes through the overridden finish and its slide-out animation; done shares only
        // when online, otherwise it shows a message and the screen stays open.
        if(itemId == android.R.id.home) {  // Back
            finish();
            return true;
        }
        else if (itemId == R.id.action_done) {
            if (AppUtils.isOnline()) {
                shareWishlist();
            }
            else {
                showMessage(getString(R.string.no_internet_connection));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onResume() {
        // Keeps the keyboard hidden whenever the screen resumes; the touch listener shows the
        // cursor once the user taps the comment box.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Only re-enables the box; being offline at resume does not disable it here.
        if (AppUtils.isOnline()) {
            if (emailCheckBox != null) {
                emailCheckBox.setEnabled(true);
            }
        }
        
        super.onResume();
    }
}
