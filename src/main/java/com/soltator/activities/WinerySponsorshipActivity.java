/*
 * Shows a winery sponsorship article built from a WinerySponsorshipBackend passed as a
 * serializable extra, plus the Winery record that its wineryId loads from the local database. It
 * sets a toolbar titled with the winery name, loads a header image with Picasso, and fills a
 * RecyclerView with a header band followed by items parsed from the article's rich text. After the
 * list is populated, a background thread runs HelpfulReviewsLoader, and its results come back as
 * EventBus events on the main thread. Those events update the adapter only when their text is
 * among reviewTracker's pending requests. The activity is subscribed to the bus only between
 * onStart and onStop.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.views.LinearLayoutManagerOffset;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.models.WinerySponsorHeaderBand;

import com.squareup.picasso.Transformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.vintage.VintageHelper;
import app.vintage.TrackingSource;
import app.vintage.RichTextRenderer;
import adventure.logic.ExploreLoader;
import app.jobs.events.IdTextHolder;
import app.jobs.events.ReviewListHolder;
import app.listeners.OpenVintageTracker;
import app.listeners.ToolbarFadeListener;
import app.listeners.SponsorshipItemSelectListener;
import app.listeners.HelpfulReviewsLoader;
import app.ui.adapters.WineSearchAdapter;
import app.database.WineDatabaseHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * Shows a winery sponsorship article.
 */
public class WinerySponsorshipActivity extends BaseActivity {
  /**
   * Assigned in the static block below rather than inline, so it is not a compile-time constant
   * and every read goes through the field.
   */
  public static final int INITIAL_VALUE;

  static {
    INITIAL_VALUE = 0;
  }

  /** The same zero, under the name ToolbarFadeListener reads. */
  public static final int FLAG_NONE = INITIAL_VALUE;

  /**
   * Holds the requests whose review events belong to this screen.
   */
  public ExploreLoader.BandLists reviewTracker = new ExploreLoader.BandLists();
  /**
   * Created only when the article has non-empty content; otherwise it stays null.
   */
  public WineSearchAdapter articleAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_winery_sponsorship);
    // The enter transition waits until content is ready; the empty-content branch at the end of
    // this method starts it directly.
    supportPostponeEnterTransition();

    // A missing extra yields null here rather than an exception, which the check below turns into
    // an immediate finish.
    WinerySponsorshipBackend articleBackend = (getIntent().hasExtra("ARG_WINERY_SPONSORSHIP_BACKEND"))
        ? (WinerySponsorshipBackend) getIntent().getSerializableExtra("ARG_WINERY_SPONSORSHIP_BACKEND")
        : null;
    if (articleBackend == null) {
      supportFinishAfterTransition();
      return;
    }

    // The screen needs the winery for its title and header band, so an unknown id also closes the
    // screen before any view setup.
    Winery sponsor = WineDatabaseHelper.getWineryDao().load(articleBackend.wineryId);
    if (sponsor == null) {
      supportFinishAfterTransition();
      return;
    }

    // Setup toolbar and app bar
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(sponsor.getName());
      ViewUtils.setActionBarTypeface(this);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManagerOffset(this));
    ImageView imageView = (ImageView) findViewById(R.id.image);
    // Give the image view a negative bottom margin of the status bar height
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)imageView.getLayoutParams();
    // Stays 0 when the platform has no status_bar_height resource, because getIdentifier then
    // returns 0. For example, 24dp at density 3 gives 72px and a bottom margin of -72.
    int statusBarHeight = 0;
    int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (statusBarHeightId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
    }
    params.bottomMargin = -statusBarHeight;
    imageView.setLayoutParams(params);
    // Null is passed when the backend has no image; when no URI comes back, no request is made and
    // the image view keeps its layout content.
    Uri variationUri = VintageHelper.getVariationUri((articleBackend.image != null) ? articleBackend.image.variations : null);
    if (variationUri != null) {
      RequestCreator request = Picasso.get().load(variationUri);
      Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
      request.transform(transformationCornerRadiusFive);
      request.noFade();
      // fit() resizes the image to the view's measured bounds, so Picasso defers the load until
      // the view has been laid out.
      request.fit();
      request.into(imageView, null);
    }
    // Driven by the app bar's vertical offset as the list scrolls under it.
    appBarLayout.addOnOffsetChangedListener(new ToolbarFadeListener(toolbar, imageView));
    if (!TextUtils.isEmpty(articleBackend.content)) {
      // Parse content
      ArrayList<ChapterContentItemBase> items = new ArrayList<>();
      // The header band goes first so that position 0 always shows the winery, with the parsed
      // content following in order.
      WinerySponsorHeaderBand sectionHeader = new WinerySponsorHeaderBand(sponsor);
      items.add(sectionHeader);
      items.addAll(RichTextRenderer.parseChapterContent(articleBackend.content));
      articleAdapter = new WineSearchAdapter(this, getSupportFragmentManager(),
          TrackingSource.EDITORIAL_ARTICLE, OpenVintageTracker.INSTANCE, new SponsorshipItemSelectListener(this, recyclerView));
      recyclerView.setAdapter(articleAdapter);
      articleAdapter.setItems(items);
      // Started only after setItems, so any review result that arrives already has adapter rows to
      // update.
      new Thread(new HelpfulReviewsLoader(this)).start(); // Runs on a background thread
    } else {
      // Without content there is no header band to start the postponed transition once bound.
      supportStartPostponedEnterTransition();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHelpfulCommunityReviewsLoadFailedEvent(IdTextHolder holder) {
    if (isFinishing()) {
      return;
    }
    // Ignores events for requests that this screen's tracker does not hold; a match marks the
    // review identified by holder.id as failed, with no review.
    if (reviewTracker.pendingRequests.contains(holder.text)) {
      articleAdapter.updateHelpfulReview(holder.id, false, null);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHelpfulCommunityReviewsLoadedEvent(final ReviewListHolder holder) {
    if (isFinishing()) {
      return;
    }
    if (reviewTracker.pendingRequests.contains(holder.text)) {
      // On a match, only the first review in the event's list is passed to the adapter, together
      // with a success flag.
      articleAdapter.updateHelpfulReview(holder.id, true, holder.reviews.get(0));
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Finishing after the transition lets the postponed shared-element animation play in
      // reverse.
      supportFinishAfterTransition();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so the @Subscribe handlers run only while the activity
    // is started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }
}
