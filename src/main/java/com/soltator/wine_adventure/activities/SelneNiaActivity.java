/*
 * Finds an adventure and the user's own record of it through AdventureManager, using the id in the
 * intent. onCreate fills in the name and the intro, picking the intro text by whether the
 * adventure is started. It then sets up the chapter pager and loads the large background with
 * Picasso, using a callback that receives this activity. With no background url it goes straight
 * to showHeader; showHeaderImage instead loads the badge first and shows the header afterwards.
 * When the user's adventure is started and the chapters are not showing yet, showHeader taps
 * continue itself. Each screen display and each chapter page selected is logged as an analytics
 * event.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

import adventure.adapter.ChapterPagerAdapter;
import adventure.logic.AdventureManager;
import app.analytics.Analytics;
import app.selnenia.ui.listeners.SelneNiaImageLoadCallback;
import app.selnenia.ui.listeners.SelneNiaLoadCallback;
import app.selnenia.ui.listeners.SelneNiaStartClickListener;
import soltator.web.app.R;

/**
 * An adventure: its picture, name and intro, and, once started, its chapters side by side.
 */
public class SelneNiaActivity extends BaseActivity {
    public long adventureId;
    /**
     * May be null. showHeader checks both it and its adventure before reading the started flag.
     */
    public UserAdventure otherUserAdventure;
    /**
     * Null until the pager reports a selected page. It is boxed so that "no selection yet" can be
     * told apart from page 0.
     */
    public Integer currentChapterIndex;

    public ImageView headerImage;
    public TextView headerName;
    public TextView introMessage;
    public Button continueButton;
    public View viewPagerContainer;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selnenia);
        // A missing id defaults to 0.
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", 0L);
        headerImage = findViewById(R.id.header_image);
        headerName = findViewById(R.id.header_name);
        introMessage = findViewById(R.id.intro_message);
        continueButton = findViewById(R.id.continue_button);
        viewPagerContainer = findViewById(R.id.view_pager_container);
        viewPager = findViewById(R.id.view_pager);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });

        AdventureManager manager = AdventureManager.getInstance();
        otherUserAdventure = manager.findUserAdventure(adventureId);
        Adventure adventure = manager.findAdventureById(adventureId);
        // Without an adventure, the screen keeps its layout defaults: no text, no pager adapter,
        // no continue listener and no screen event logged. Only the close button works.
        if (adventure == null) {
            return;
        }
        headerName.setText(adventure.name);
        introMessage.setText(adventure.started ? adventure.introMessageStarted : adventure.introMessageUnlock);
        viewPager.setAdapter(new ChapterPagerAdapter(getSupportFragmentManager(), this, adventureId));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentChapterIndex = position;
                trackChapterShown(position);
            }
        });
        continueButton.setOnClickListener(new SelneNiaStartClickListener(this));
        if (adventure.image != null && adventure.image.large_background != null) {
            Picasso.get().load(adventure.image.large_background).into(headerImage, new SelneNiaLoadCallback(this, adventure));
        } else {
            showHeader(adventure.image);
        }
        // The payload alternates keys and values: "adventure_id" followed by the id.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ADVENTURE_SCREEN_SHOW, new Serializable[]{"adventure_id", adventureId});
    }

    /** Loads the adventure's badge over the picture; the header shows once it is there. */
    public static void showHeaderImage(SelneNiaActivity activity, Image image) {
        ImageView badge = activity.findViewById(R.id.badge);
        // If the badge view, the image or the badge url is missing, the load is skipped and the
        // header is shown at once.
        if (image != null && image.badge != null && badge != null) {
            Picasso.get().load(image.badge).into(badge, new SelneNiaImageLoadCallback(activity, image));
        } else {
            activity.showHeader(image);
        }
    }

    /** Shows the name and the intro; a started adventure goes straight to its chapters. */
    public void showHeader(Image image) {
        headerName.setVisibility(View.VISIBLE);
        // A null or empty intro stays hidden.
        if (!TextUtils.isEmpty(introMessage.getText())) {
            introMessage.setVisibility(View.VISIBLE);
        }
        continueButton.setVisibility(View.VISIBLE);
        // performClick runs SelneNiaStartClickListener just as a tap would. The visibility check
        // stops a second automatic tap once the chapters are already showing, for example when
        // showHeader runs again.
        if (otherUserAdventure != null && otherUserAdventure.adventure != null && otherUserAdventure.adventure.started
                && viewPagerContainer.getVisibility() != View.VISIBLE) {
            continueButton.performClick();
        }
    }

    public void fadeOutAndHide(final View view) {
        if (view == null) {
            return;
        }
        // The end action runs only after the fade finishes, so the view keeps its space for 300 ms
        // before GONE removes it from layout. Its alpha stays 0 afterwards, so showing it again
        // also means restoring its alpha.
        view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }

    public void trackChapterShown(int chapterIndex) {
        // chapterIndex is the zero-based pager position, logged after the adventure id in the same
        // alternating key and value layout.
        CoreApplication.instance.logEventWithPayload(Analytics.Event.ADVENTURE_CHAPTER_SHOW,
                new Serializable[]{"adventure_id", adventureId, "chapter_index", chapterIndex});
    }
}
