/*
 * Lays the caller's static snapshot bitmap behind a pager of challenge cards built from the
 * adventures, challenges and card types in the intent. Once layout has given the scroll view a
 * height, an animation runs from that full height down to a quarter of it. The confetti runnable
 * is timed to start as the animation ends. Closing, scrolling and touch handling are delegated to
 * listener objects that each receive this activity, and they reach its public fields. A result for
 * request 666 ends the screen with RESULT_OK.
 */
package com.soltator.wine_adventure.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.models.FlurpType;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import adventure.adapter.FlurpPagerAdapter;
import adventure.logic.AdventureSwipeHelper;
import app.selnenia.ui.listeners.FlurpBackClickListener;
import app.selnenia.ui.listeners.FlurpPaddingUpdater;
import app.selnenia.ui.listeners.FlurpScrollAnimationRunnable;
import app.selnenia.ui.listeners.FlurpScrollListener;
import app.selnenia.ui.listeners.FlurpTouchBlocker;
import soltator.web.app.R;

/**
 * Shows the challenges a user just completed as cards over a picture of the screen they came
 * from: the cards slide up, confetti falls, and scrolling the cards away closes the screen.
 */
public class FlurpActivity extends BaseActivity {
    /** The picture of the screen underneath, set by whoever starts this screen. */
    public static Bitmap backgroundBitmap;

    /**
     * These fields are public, and the listener objects created in onCreate are each handed this
     * activity.
     */
    public ScrollView scrollView;
    public ViewGroup container;
    /** How far the cards may be scrolled down before the screen closes; 0 until they are shown. */
    public int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flurp);
        ImageView background = findViewById(R.id.background);
        // With a null bitmap, the layout's own background stays. The field is static and outlives
        // this screen, so whatever bitmap was set last is the one shown.
        if (backgroundBitmap != null) {
            background.setImageBitmap(backgroundBitmap);
        }
        scrollView = findViewById(R.id.scroll_view);
        container = findViewById(R.id.container);
        ViewPager pager = findViewById(R.id.view_pager);
        CirclePageIndicator indicator = findViewById(R.id.indicator);

        Intent intent = getIntent();
        // These are unchecked casts. An extra missing from the intent comes back as null and is
        // passed on to the adapter as it is.
        ArrayList<UserAdventure> adventures = (ArrayList<UserAdventure>) intent.getSerializableExtra("ARG_WINE_USER_ADVENTURE");
        ArrayList<Challenge> challenges = (ArrayList<Challenge>) intent.getSerializableExtra("ARG_CHALLENGE");
        ArrayList<FlurpType> flurpTypes = (ArrayList<FlurpType>) intent.getSerializableExtra("flurp types");
        // Without the extra, the flag defaults to false.
        boolean showFab = intent.getBooleanExtra("ARG_FAB", false);
        // Callers that give no types (the main screen's) leave them to be worked out from the adventures.
        if (flurpTypes == null) {
            flurpTypes = AdventureSwipeHelper.toFlurpTypes(adventures);
        }
        pager.setAdapter(new FlurpPagerAdapter(getSupportFragmentManager(), adventures, challenges, flurpTypes, showFab));
        indicator.setViewPager(pager);

        findViewById(R.id.close).setOnClickListener(new FlurpBackClickListener(this));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new FlurpScrollListener(this, pager, indicator));
        // The cards come up from below the screen; touches wait until they are in place.
        scrollView.setOnTouchListener(FlurpTouchBlocker.instance);
        // Posting runs this after the first layout pass; before that pass, getHeight() would still
        // be 0.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int height = scrollView.getHeight();
                // Example: a 1600-pixel-tall scroll view animates values from 1600 to 400 over
                // half a second, slowing toward the end.
                ValueAnimator slideUp = ValueAnimator.ofInt(height, height / 4).setDuration(500L);
                slideUp.setInterpolator(new DecelerateInterpolator());
                slideUp.addUpdateListener(new FlurpPaddingUpdater(FlurpActivity.this));
                slideUp.start();
                // The 500 ms delay equals the slide's duration, so the confetti starts just as the
                // slide finishes.
                scrollView.postDelayed(new FlurpScrollAnimationRunnable(FlurpActivity.this, (ViewGroup) findViewById(R.id.confetti_container)), 500L);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A card's action screen (request 666) came back: this screen has done its job.
        if (requestCode == 666) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
