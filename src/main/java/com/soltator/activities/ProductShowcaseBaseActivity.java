/*
 * Shows a swipeable product showcase with a page indicator, and gates sign-in behind its fifth
 * page. Page selections log analytics once per page and fade a bottom bar with the try-us and
 * sign-in buttons in or out, enabling those buttons only on that page. Adapter callbacks either
 * advance the pager, open account creation for request code 11, or start guest registration on a
 * background thread. EventBus events arriving between onStart and onStop hide the progress view or
 * send the user to MainActivity through handleSignInResult(7).
 */
package com.soltator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;

import app.analytics.Analytics;
import app.checkout.util.CheckoutUtils;
import app.jobs.events.TextPair;
import app.jobs.events.WineNameHolder;
import app.auth.flow.GuestRegistrationTask;
import app.listeners.ProductTryUsClickListener;
import app.listeners.ShowcaseSignInClickListener;
import app.vintage.UserUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import soltator.web.app.R;

@SuppressLint("Registered")
public class ProductShowcaseBaseActivity extends BaseFragmentActivity implements ProductShowcaseAdapter.SlideActionListener {

    public static final String TAG = ProductShowcaseBaseActivity.class.getSimpleName();
    public ViewPager viewPager;
    public CirclePageIndicator indicator;
    public TextView tryUsOutButton;
    public TextView haveAccountButton;
    public View bottomLayout;
    public View progressBar;
    /**
     * Keyed by 1-based page number, so each page's showcase event is logged at most once per
     * activity instance.
     */
    public HashMap<Integer, Boolean> pageShown = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_showcase);
        viewPager = findViewById(R.id.viewFlipperproductshowcase);
        indicator = findViewById(R.id.indicator);
        bottomLayout = findViewById(R.id.bottom_layout);

        View decor = getWindow().getDecorView();
        // Content is laid out under the status bar, which the next line makes transparent so the
        // shelf background shows through.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        findViewById(R.id.root_container).setBackgroundResource(com.soltator.views.R.drawable.wine_shelf_background);

        indicator.setFillColor(getColor(R.color.interactive_text));
        indicator.setStrokeWidth(0);
        indicator.setPageColor(getColor(R.color.wine_shelf_indicator_page_color));

        // A missing extra counts as false; the flag is handed to the adapter, which decides the
        // slides from it.
        boolean tryUsOut = getIntent().getBooleanExtra("try_us_out", false);
        ProductShowcaseAdapter adapter = new ProductShowcaseAdapter(getSupportFragmentManager(), tryUsOut,
                this);
        // The first page is logged directly as page 1 because ViewPager does not report the
        // initial item through onPageSelected when the adapter is set.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        trackPageView(1);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        CoreApplication.instance.getWineListPreferences();
        tryUsOutButton = findViewById(R.id.txtTryUsOut);
        haveAccountButton = findViewById(R.id.txtIHaveAnAccount);
        tryUsOutButton.setOnClickListener(new ProductTryUsClickListener(this));
        haveAccountButton.setOnClickListener(new ShowcaseSignInClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Source codes map to sign-in methods for analytics as 1 email, 2 Facebook, 3 Google, anything
     * else none; only 2, 3 and 7 then take an action.
     */
    public void handleSignInResult(int source) {
        Analytics.trackSignInMethod(source == 1 ? Analytics.SignInMethod.EMAIL :
                source == 2 ? Analytics.SignInMethod.FACEBOOK : source == 3 ? Analytics.SignInMethod.GOOGLE : Analytics.SignInMethod.NONE);
        switch (source) {
            // Facebook logs a sign-in event (from 0 means "signin") and then falls through to the
            // same upgrade step as Google.
            case 2:
                //Facebook login.
                trackFacebookLogin(0);
                // falls through
            case 3:
                UserUtils.startUpgrading(this);
                break;
            // Code 7 comes from the TextPair event: it opens the main screen, reports RESULT_OK to
            // the caller and closes the showcase.
            case 7:
                Intent main = new Intent(this, MainActivity.class);
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result for request codes 1, 2 or 11 closes the showcase; 11 is the code used when
        // opening account creation. Other codes, or a cancelled result, leave it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                case 11:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the preference flags stored under keys "0" to "3" to false; apply writes them in
        // the background.
        for (int i = 0; i < 4; i++) {
            CoreApplication.instance.getWineListPreferences().edit().putBoolean(String.valueOf(i), false).apply();
        }
        finish();
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Guards the registration-screen event so this listener logs it only on the first visit to
         * page 4.
         */
        public boolean screenShown;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 4 is the fifth page. There the bar is faded in and the buttons enabled; on
            // every other page they are disabled, so a tap during the fade-out does nothing.
            if (position == 4) {
                if (!screenShown) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.START_SCREEN_SCREEN_SHOW,
                            "Purpose", "Registration");
                    screenShown = true;
                }
                if (bottomLayout.getVisibility() == View.GONE || bottomLayout.getAlpha() < 1) {
                    // Cancels any running fade-out and drops its listener first, otherwise its end
                    // callback could set the bar to GONE after this fade-in has started.
                    bottomLayout.animate().setListener(null).cancel();
                    bottomLayout.setVisibility(View.VISIBLE);
                    bottomLayout.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
                haveAccountButton.setEnabled(true);
                tryUsOutButton.setEnabled(true);
            } else {
                // Converts the zero-based position to the 1-based page number, for example
                // position 2 is logged as page 3.
                trackPageView(position + 1);
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    // The end listener hides the bar only once the fade to alpha 0 finishes, so it
                    // stops taking layout space.
                    bottomLayout.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            bottomLayout.setVisibility(View.GONE);
                        }
                    });
                }
                haveAccountButton.setEnabled(false);
                tryUsOutButton.setEnabled(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * A repeated page number returns early, so returning to page 3 logs nothing new. Any exception
     * from logging is written to the log rather than thrown.
     */
    public final void trackPageView(int page) {
        try {
            Boolean pageVisible = pageShown.get(page);
            if (pageVisible != null && pageVisible) {
                return;
            }
            CoreApplication.instance.logEventWithPayload(Analytics.Event.PRODUCT_SHOWCASE_SCREEN_SHOW, "Page Number", page);
            pageShown.put(page, true);
        } catch (Exception ex) {
            Log.e(TAG, "Exception : ", ex);
        }
    }

    @Override
    public void onAuthSucceeded() {

    }

    @Override
    public void onFacebookResponse(JSONObject facebookId, boolean isNewUser) {

    }

    @Override
    public void onAuthCancelled() {
    }

    /**
     * from 1 logs the Facebook event with a "signup" payload and any other value logs it with
     * "signin"; failures are only logged.
     */
    public void trackFacebookLogin(int from) {
        if (from == 1) {
            try {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK,
                        "signup", true);
            } catch (Exception ex) {
                Log.e(TAG, "Exception : ", ex);
            }
        } else {
            try {
                CoreApplication.instance.logEventWithPayload(Analytics.Event.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK,
                        "signin", true);
            } catch (Exception ex) {
                Log.e(TAG, "Exception : ", ex);
            }
        }
    }

    /**
     * Only works online: it logs two button events, then opens account creation for request code
     * 11, whose OK result closes this activity. Offline, a toast is shown instead.
     */
    @Override
    public void openEmailSignUp() {
        if (CheckoutUtils.isOnline()) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.START_SCREEN_BUTTON_SIGN_UP_WITH_EMAIL);
            CoreApplication.instance.logEventWithPayload(Analytics.Event.NEVER_FORGET_ANOTHER_WINE_SECOND_CHANCE_BUTTON_GET_FREE_AC);

            Intent i = new Intent(ProductShowcaseBaseActivity.this, CreateNewAccountActivity.class);
            i.putExtra("with_animation", true);
            i.putExtra("from", TAG);
            startActivityForResult(i, 11);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does the same as openEmailSignUp, with the same events, extras and request code.
     */
    @Override
    public void openCreateAccount() {
        if (CheckoutUtils.isOnline()) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.START_SCREEN_BUTTON_SIGN_UP_WITH_EMAIL);
            CoreApplication.instance.logEventWithPayload(Analytics.Event.NEVER_FORGET_ANOTHER_WINE_SECOND_CHANCE_BUTTON_GET_FREE_AC);

            Intent i = new Intent(ProductShowcaseBaseActivity.this, CreateNewAccountActivity.class);
            i.putExtra("with_animation", true);
            i.putExtra("from", TAG);
            startActivityForResult(i, 11);
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void next() {
        // Smooth-scrolls one page forward; on the last page ViewPager clamps the index, so the
        // page does not change.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    public void skipRegistration() {
        // Online, the progress view fades in from alpha 0 while guest registration runs on a new
        // thread; a later WineNameHolder event hides it. Offline, it stays hidden and a toast is
        // shown.
        if (CheckoutUtils.isOnline()) {
            CoreApplication.instance.logEventWithPayload(Analytics.Event.WHY_NOT_REGISTER_BUTTON_SKIP);
            progressBar.setAlpha(0);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1);
            new Thread(new GuestRegistrationTask()).start();
        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineNameHolder wineNameHolder) {
        progressBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextPair textPair) {
        handleSignInResult(7);
    }
}
