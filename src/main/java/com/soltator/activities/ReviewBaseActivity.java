package com.soltator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.Price;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.List;

import app.database.WineDatabaseHelper;
import app.jobs.DeleteReviewJob;
import app.jobs.UpdateReviewJob;
import app.listeners.ExpandSheetWhenMultilineRunnable;
import app.listeners.GlobalLayoutRegistrar;
import app.listeners.MenuItemShowRunnable;
import app.listeners.RemoveRatingClickListener;
import app.listeners.ReviewAddPriceClickListener;
import app.listeners.ReviewBaseStatusBarRunnable;
import app.listeners.ReviewClearClickListener;
import app.listeners.ReviewMentionClickListener;
import app.listeners.ReviewSpanRunnable;
import app.listeners.ReviewStatusBarRunnable;
import app.listeners.ReviewToggleListener;
import app.listeners.ScannedAtClickListener;
import app.listeners.ScrollToTopClickListener;
import app.listeners.ShowSoftInputRunnable;
import app.vintage.FlavorDetector;
import app.vintage.UserVintageUtils;
import d.v.callbacks.Tagged;
import d.v.reviews.cache.ReviewHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Rates a wine and writes a review of it. The words of the review that name flavours are
 * highlighted as they are typed; a panel below holds the price, the place and the flavour
 * keywords. Saving stores the review and sends it to the server.
 */
public abstract class ReviewBaseActivity extends BaseFragmentActivity {

    public static final String TAG = ReviewBaseActivity.class.getSimpleName();

    public Vintage vintage;
    public UserVintage userVintage;
    public LabelScan labelScan;

    public View rootLayout;
    public View contentView;
    public View toolbarContainer;
    public View footerView;
    public View optionsPanel;
    public View clearButton;
    public ActionBar actionBar;
    public RatingBar ratingBar;
    public EditText reviewInput;
    /**
     * The review text field, under the names the keyword and mention helpers use.
     */
    public EditText reviewEditText;
    public EditText editText;
    public CompoundButton toggleButton;
    public CheckBox checkBox;
    public ReviewTabs tabs;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public ReviewPrompt reviewPrompt;
    public StatusBarListener statusBarListener;
    public int heightOffset;
    public MenuItem saveMenuItem;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Told when the status bar colour changes with the sheet.
     */
    public interface StatusBarListener {
        void onStatusBarUpdated();
    }

    public interface ReviewShareCallback {
        void deleteReview();
    }

    public interface ReviewIdsListener {
        void setReviewIds(List<long[]> ids);
    }

    /**
     * The tabs of the options panel (price, place, flavours ...).
     */
    public static class ReviewTabs {
        public final TabLayout tabLayout;

        public ReviewTabs(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public void selectTab(int index) {
            TabLayout.Tab tab = tabLayout.getTabAt(Math.min(index, tabLayout.getTabCount() - 1));
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * A hint over the stars that asks for a rating.
     */
    public static class ReviewPrompt {
        public final View view;

        public ReviewPrompt(View view) {
            this.view = view;
        }

        public void show() {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300L);
        }
    }

    /**
     * Holds the activity for the flavour keywords binder.
     */
    public static class KeywordCallback implements Tagged {
        public final ReviewBaseActivity activity;

        public KeywordCallback(ReviewBaseActivity activity) {
            this.activity = activity;
        }
    }

    public static class KeyboardHandler {
        public final ReviewBaseActivity activity;

        public KeyboardHandler(ReviewBaseActivity activity) {
            this.activity = activity;
        }

        public void showKeyboard() {
            activity.handler.postDelayed(new ShowSoftInputRunnable(this), 200);
        }
    }

    /**
     * Highlights the flavour words and lets the sheet grow with the text.
     */
    public class ReviewTextWatcher implements TextWatcher {
        public final ReviewBaseActivity outer = ReviewBaseActivity.this;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            long[] timestamps = {System.currentTimeMillis()};
            List<FlavorDetector.FlavorMatch> matches = FlavorDetector.getInstance().findFlavors(text.toString());
            handler.post(new ReviewSpanRunnable(ReviewBaseActivity.this, text, matches, timestamps));
            handler.post(new ExpandSheetWhenMultilineRunnable(this));
            if (saveMenuItem != null) {
                saveMenuItem.setEnabled(ratingBar.getRating() > 0);
            }
        }
    }

    /**
     * Shows the footer only while the keyboard is up.
     */
    public class ReviewLayoutListener {
        public final ReviewBaseActivity outer = ReviewBaseActivity.this;
    }

    public class ContentLayoutListener extends ReviewLayoutListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        rootLayout = findViewById(R.id.root_layout);
        contentView = findViewById(R.id.content);
        toolbarContainer = findViewById(R.id.toolbar_container);
        footerView = findViewById(R.id.footer);
        optionsPanel = findViewById(R.id.options_panel);
        clearButton = findViewById(R.id.clear_button);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        reviewInput = reviewEditText = editText = (EditText) findViewById(R.id.review_input);
        toggleButton = (CompoundButton) findViewById(R.id.options_toggle);
        checkBox = (CheckBox) findViewById(R.id.share_checkbox);
        tabs = new ReviewTabs((TabLayout) findViewById(R.id.tabs));
        reviewPrompt = new ReviewPrompt(findViewById(R.id.review_prompt));
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        actionBar = getSupportActionBar();

        loadExtras(getIntent());
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        if (review != null) {
            ratingBar.setRating(review.getRating());
            reviewInput.setText(review.getNote());
        } else if (getIntent().hasExtra("rating")) {
            ratingBar.setRating(getIntent().getFloatExtra("rating", 0f));
        }
        View removeRating = findViewById(R.id.remove_rating);
        removeRating.setVisibility(review != null ? View.VISIBLE : View.GONE);
        removeRating.setOnClickListener(new RemoveRatingClickListener(this));

        reviewInput.addTextChangedListener(new ReviewTextWatcher());
        toggleButton.setOnCheckedChangeListener(new ReviewToggleListener(this));
        clearButton.setOnClickListener(new ReviewClearClickListener(this));
        findViewById(R.id.add_price).setOnClickListener(new ReviewAddPriceClickListener(this));
        findViewById(R.id.add_place).setOnClickListener(new ScannedAtClickListener(this));
        findViewById(R.id.mention_button).setOnClickListener(new ReviewMentionClickListener(this));
        findViewById(R.id.scroll_top).setOnClickListener(new ScrollToTopClickListener(this,
                (NestedScrollView) findViewById(R.id.scroll_view)));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (saveMenuItem != null) {
                    saveMenuItem.setEnabled(rating > 0);
                }
            }
        });
        statusBarListener = new StatusBarListener() {
            @Override
            public void onStatusBarUpdated() {
                invalidateOptionsMenu();
            }
        };
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View sheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    handler.post(new ReviewStatusBarRunnable(ReviewBaseActivity.this));
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    handler.post(new ReviewBaseStatusBarRunnable(ReviewBaseActivity.this));
                }
            }

            @Override
            public void onSlide(View sheet, float slideOffset) {
            }
        });
        heightOffset = getResources().getDimensionPixelSize(R.dimen.review_footer_offset);
        rootLayout.post(new GlobalLayoutRegistrar(new ContentLayoutListener(), new Rect(), rootLayout.getRootView().getHeight()));
        new KeyboardHandler(this).showKeyboard();
    }

    /**
     * Reads the vintage ("VINTAGE_ID"), the user's vintage ("LOCAL_USER_VINTAGE_ID") and the label
     * scan ("local_label_id") from the database.
     */
    public void loadExtras(Intent intent) {
        long localUserVintageId = intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        if (localUserVintageId != 0) {
            userVintage = WineDatabaseHelper.getUserVintageDao().load(localUserVintageId);
        }
        long vintageId = intent.getLongExtra("VINTAGE_ID", 0);
        if (vintageId != 0) {
            vintage = WineDatabaseHelper.getVintageDao().load(vintageId);
        } else if (userVintage != null) {
            vintage = userVintage.getLocal_vintage();
        }
        long localLabelId = intent.getLongExtra("local_label_id", 0);
        if (localLabelId != 0) {
            labelScan = WineDatabaseHelper.getLabelScanDao().load(localLabelId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveMenuItem = menu.add(Menu.NONE, R.id.action_save, Menu.NONE, R.string.save);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveMenuItem.setVisible(false);
        saveMenuItem.setEnabled(ratingBar.getRating() > 0);
        handler.post(new MenuItemShowRunnable(saveMenuItem));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveReview();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(reviewInput.getWindowToken(), 0);
    }

    /**
     * Stores the rating and the note: an existing review is updated, a new one created on the
     * user's vintage.
     */
    public void saveReview() {
        final float rating = ratingBar.getRating();
        final String note = reviewInput.getText().toString().trim();
        if (rating <= 0 || userVintage == null && vintage == null) {
            reviewPrompt.show();
            return;
        }
        hideKeyboard();
        if (userVintage == null) {
            // A wine not in My Wines gets a user vintage as the wine page makes one for its drinking window.
            userVintage = UserVintageUtils.createForVintage(vintage.getId());
        }
        Review review = userVintage.getLocal_review();
        if (review != null) {
            review.setRating(rating);
            review.setNote(note);
            review.update();
            // A review still waiting for its server id has no server copy to update yet.
            if (review.getId() != null) {
                MainApplication.sessionManager.addJobInBackground(new UpdateReviewJob(review));
            }
            finishWithReview();
            return;
        }
        if (userVintage.getId() == null) {
            addUserVintage(rating, note);
            return;
        }
        postReview(rating, note);
    }

    /** Adds the user vintage to the user's wines through the API, as AddToCellarJob does, then posts the review on it. */
    public void addUserVintage(final float rating, final String note) {
        Long labelScanId = userVintage.getLabelScan() != null ? userVintage.getLabelScan().getId() : null;
        Price price = userVintage.getLocal_price() != null ? new Price(userVintage.getLocal_price()) : null;
        AddWineBody body = new AddWineBody(userVintage.getPlace(), labelScanId, price, userVintage.getPersonal_note());
        getApiService().addWine(CoreApplication.getCurrentUserId(), userVintage.getVintage_id(), body).enqueue(new Callback<UserVintageBackend>() {
            @Override
            public void onResponse(Call<UserVintageBackend> call, Response<UserVintageBackend> response) {
                UserVintageBackend added = response.body();
                if (!response.isSuccessful() || added == null) {
                    showMessage(getString(R.string.oops_error));
                    return;
                }
                added.setLocal_id(userVintage.getLocal_id());
                UserVintageUtils.saveForCurrentUser(added);
                userVintage.refresh();
                userVintage.setId(added.getId());
                userVintage.update();
                postReview(rating, note);
            }

            @Override
            public void onFailure(Call<UserVintageBackend> call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }

    /** Posts a new review on the user vintage, which has its server id, and stores the answer as its review. */
    public void postReview(float rating, String note) {
        getApiService().createReview(userVintage.getId(), rating, note).enqueue(new Callback<ReviewBackend>() {
            @Override
            public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
                ReviewBackend saved = response.body();
                if (!response.isSuccessful() || saved == null) {
                    showMessage(getString(R.string.oops_error));
                    return;
                }
                Long wineId = vintage != null ? vintage.getWine_id() : null;
                // The answer names neither: the review is tied to the user vintage (by its server id) and vintage shown here.
                saved.setUser_vintage_id(userVintage.getId());
                saved.setVintageId(userVintage.getVintage_id());
                ReviewHelper.saveReview(saved, CoreApplication.getCurrentUserId(), wineId, true);
                userVintage.refresh();
                finishWithReview();
            }

            @Override
            public void onFailure(Call<ReviewBackend> call, Throwable t) {
                showMessage(getString(R.string.no_internet_connection));
            }
        });
    }

    public void finishWithReview() {
        Intent result = new Intent();
        result.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        setResult(Activity.RESULT_OK, result);
        supportFinishAfterTransition();
    }

    /**
     * Deletes the review here and on the server.
     */
    public void removeReview(Review review) {
        MainApplication.sessionManager.addJobInBackground(new DeleteReviewJob(review));
        if (userVintage != null) {
            userVintage.setLocal_review(null);
            userVintage.update();
        }
        Intent result = new Intent();
        result.putExtra("deleted_review_id", review.getId());
        setResult(Activity.RESULT_OK, result);
        supportFinishAfterTransition();
    }

    /**
     * The server ids of the user's reviews arrived: a review saved here without its id gets it.
     */
    public void onReviewIdsSet(long[] localIds, List<long[]> serverIds) {
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        if (review == null || review.getId() != null) {
            return;
        }
        for (long[] pair : serverIds) {
            if (pair.length > 1 && review.getLocal_id() != null && pair[0] == review.getLocal_id()) {
                review.setId(pair[1]);
                review.update();
            }
        }
    }
}
