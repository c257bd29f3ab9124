/*
 * Runs a refer-a-friend screen, but only in debug builds; other builds open MainActivity with a
 * show_tab extra of 1 and finish. The screen lists intro messages filled with friend and advocate
 * percentages from remote config. It then either requests a referral at once, when the user has a
 * real email or one was stored under "referral entered email", or first shows an email editor.
 * changeEmailMode records which of the two view groups is showing: showEmailEditor and
 * showReferralView swap them, and the back button reads the flag. The network callback hands its
 * result to a ReferralLinkRunnable on the UI thread, and shareReferralLink later reads the
 * referral field.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.Referral;
import soltator.web.app.R;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.analytics.Analytics;
import app.analytics.AnalyticsCategory;
import app.vintage.RemoteConfigManager;
import app.vintage.FeatureFlag;
import app.market.listeners.ReferralLinkRunnable;
import app.market.listeners.ReferralShareClickListener;
import app.market.listeners.DifferentEmailClickListener;
import app.market.listeners.AppBarOffsetListener;
import app.market.listeners.ReferralCodeClickListener;
import app.market.listeners.ReferralCodeTapListener;
import app.market.adapters.ReferralCodeAdapter;
import app.api.ApiClient;

import java.io.Serializable;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ReferralCodeActivity extends BaseActivity {

    public boolean changeEmailMode;
    public TextInputLayoutWithEditText referralLinkField;
    public TextInputLayoutWithEditText newEmailField;
    public TextView copyLinkView;
    public TextView couponEmailView;
    public Button actionButton;
    public Group changeEmailGroup;
    public Group emailGroup;
    public View progressContainer;

    public Referral referral;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_code);

        boolean debug = CoreApplication.instance.isDebugBuild();

        if (!debug) {
            Intent intent = new Intent();
            // The target is named by string, so a wrong class name only surfaces when
            // startActivity runs.
            intent.setClassName(this, "com.soltator.activities.MainActivity");
            intent.putExtra("show_tab", 1);
            startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        ImageView titleImage = (ImageView) findViewById(R.id.refer_a_friend_image);
        referralLinkField = (TextInputLayoutWithEditText) findViewById(R.id.referral_link);
        newEmailField = (TextInputLayoutWithEditText) findViewById(R.id.new_email);
        copyLinkView = (TextView) findViewById(R.id.copy_link);
        couponEmailView = (TextView) findViewById(R.id.coupon_email);
        TextView differentEmailView = (TextView) findViewById(R.id.change_email);
        actionButton = (Button) findViewById(R.id.action);
        emailGroup = (Group) findViewById(R.id.email_group);
        changeEmailGroup = (Group) findViewById(R.id.change_email_group);
        progressContainer = findViewById(R.id.progressBarContainer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The toolbar must become the support action bar first, so that getSupportActionBar below
        // returns the bar backed by this toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_light_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        // adding listener to hide or show the image view based on the app bar layout offset
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(titleImage));

        // The array needs at least two entries. Entries 0 and 1 must use a format specifier that
        // accepts a long, such as %d, or String.format throws. For example, a remote value of 15
        // with "%d%% off" makes entry 0 "15% off".
        String[] messages = getResources().getStringArray(R.array.refer_a_friend_messages);

        long discount = RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.referral_percent_friend);
        messages[0] = String.format(messages[0], discount);

        long advocate_discount = RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.referral_percent_advocate);
        messages[1] = String.format(messages[1], advocate_discount);

        RecyclerView messagesRecyclerView = (RecyclerView) findViewById(R.id.messages_recycler_view);
        messagesRecyclerView.setAdapter(new ReferralCodeAdapter(this, messages));

        referralLinkField.getEditText().setGravity(Gravity.CENTER);
        // A null key listener makes the link read-only while still showing it. Taps on the layout
        // go to ReferralCodeTapListener instead.
        referralLinkField.getEditText().setKeyListener(null);
        referralLinkField.setOnClickListener(new ReferralCodeTapListener(this));
        copyLinkView.setOnClickListener(new ReferralCodeClickListener(this));
        differentEmailView.setOnClickListener(new DifferentEmailClickListener(this));

        actionButton.setOnClickListener(new ReferralShareClickListener(this));

        newEmailField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before every edit, so an error shown on the email field is cleared and its
                // colour reset as soon as the user types.
                newEmailField.setError(null);
                newEmailField.setSmokeColor();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Null when no email was stored.
        String reffered_email_state = CoreApplication.instance.getWineListPreferences().getString("referral entered email", null);
        // When the user has a real email but none was stored, createReferral2 receives null.
        if (CheckoutUtils.hasRealEmail() || !TextUtils.isEmpty(reffered_email_state)) {
            createReferral2(reffered_email_state);
        } else {
            showEmailEditor();
        }
    }

    /**
     * Switches to the editor by turning the action button into Continue and hiding the referral
     * group. Setting changeEmailMode to true is what onBackPressed checks.
     */
    public final void showEmailEditor() {
        changeEmailMode = true;
        actionButton.setText(R.string.continue_button);
        emailGroup.setVisibility(View.GONE);
        changeEmailGroup.setVisibility(View.VISIBLE);
        newEmailField.requestFocus();

    }

    /**
     * Inverse of showEmailEditor. It also hides the progress overlay and resets the copy label,
     * which shareReferralLink changes to the copied text.
     */
    public final void showReferralView() {
        copyLinkView.setText(R.string.copy_link);
        actionButton.setText(R.string.refer_a_friend_share_action);

        emailGroup.setVisibility(View.VISIBLE);
        changeEmailGroup.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);

        changeEmailMode = false;
    }

    /**
     * Shows the progress overlay and asks the API for a referral for userEmail. The overlay is not
     * hidden here: success goes on through ReferralLinkRunnable, and every other outcome closes
     * the activity.
     */
    public final void createReferral2(final String userEmail) {
        progressContainer.setVisibility(View.VISIBLE);

        ApiClient.getInstance().getApi().createReferral(userEmail).enqueue(new CreateReferralCallback() {
            @Override
            public void onResponse(Call<Referral> call, Response<Referral> response) {
                // The response can arrive after the user has left; returning early avoids acting
                // on a finishing activity.
                if (isFinishing()) return;
                // Both claim_link and short_link_code must be non-empty. A body missing either
                // counts as a failure, and the screen closes.
                if (response.isSuccessful() && response.body() != null && !TextUtils.isEmpty(response.body().claim_link) && !TextUtils.isEmpty(response.body().short_link_code)) {
                    // Here, this is the callback, whose activity field gives the runnable the
                    // enclosing activity.
                    runOnUiThread(new ReferralLinkRunnable(this, response.body(), userEmail));
                } else {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onFailure(Call<Referral> call, Throwable t) {
                if (isFinishing()) return;
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Requires referral to be non-null, since it reads claim_link. Copies the link to the
     * clipboard, shows the copied text on the copy label, and logs two analytics events.
     */
    public final void shareReferralLink() {
        String shareLink = referral.claim_link;
        CheckoutUtils.copyToClipboard(this, "shareLink", shareLink, R.string.link_copied);
        copyLinkView.setText(R.string.link_copied);

        CoreApplication.instance.logEventWithPayload(Analytics.Event.MARKET_ACTION_BAND, new Serializable[]{"Band type", "Referral program", "Action", "Link copied"});
        CoreApplication.instance.logEventWithArgs(AnalyticsCategory.REFERRAL_SHARE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the editor for the referral view only when the user has a real email;
        // otherwise default back handling closes the screen, even from the editor.
        if (changeEmailMode && CheckoutUtils.hasRealEmail()) {
            showReferralView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The referral request's callback; the task that it starts reaches the activity through it.
     */
    public abstract class CreateReferralCallback implements Callback<Referral> {
        public final ReferralCodeActivity activity = ReferralCodeActivity.this;
    }
}
