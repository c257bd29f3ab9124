package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.EvdazoCampaign;
import com.squareup.picasso.Picasso;

import java.util.List;

import adventure.adapter.ChapterContentAdapter;
import adventure.logic.ExploreLoader;
import app.api.ApiClient;
import app.listeners.EditorialArticleOffsetListener;
import app.listeners.EditorialArticleRunnable;
import app.listeners.EditorialBandTracker;
import app.listeners.EvdazoCampaignCallback;
import app.market.actions.EvdazoManager;
import app.vintage.RichTextRenderer;
import app.vintage.TrackingSource;
import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.EvdazoConfig;

/**
 * An editorial article (the shop band's "evdazo campaign" extra, else the intent's data:
 * .../articles/<id>): its header and intro, then the wines, lists and explore bands it holds.
 * Gives up waiting for the article after a while.
 */
public class EditorialArticleActivity extends BaseFragmentActivity {

    public static final String TAG = EditorialArticleActivity.class.getSimpleName();
    public static final long LOAD_TIMEOUT_MILLIS = 15000L;

    public Toolbar toolbar;
    public TextView headerView;
    public TextView introView;
    public ImageView editorialImage;
    public View loadingView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ChapterContentAdapter articleAdapter;
    public ExploreLoader.BandLists contentBuckets = new ExploreLoader.BandLists();
    public EvdazoCampaign campaign;
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            showMessage(getString(R.string.oops_error));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorial_article);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        headerView = (TextView) findViewById(R.id.header);
        introView = (TextView) findViewById(R.id.intro);
        editorialImage = (ImageView) findViewById(R.id.editorial_image);
        loadingView = findViewById(R.id.loading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new EditorialArticleOffsetListener(this));

        articleAdapter = new ChapterContentAdapter(this, getSupportFragmentManager(), EditorialBandTracker.INSTANCE,
                TrackingSource.EDITORIAL_ARTICLE, null, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(articleAdapter);

        // The shop's editorial band (EditorialArticleBand.openArticle) hands on the campaign itself.
        campaign = (EvdazoCampaign) getIntent().getSerializableExtra("evdazo campaign");
        if (campaign != null) {
            showCampaign(campaign);
            return;
        }
        Uri data = getIntent().getData();
        String articleId = data != null ? data.getLastPathSegment() : null;
        if (articleId == null) {
            finish();
            return;
        }
        timeoutHandler.postDelayed(timeout, LOAD_TIMEOUT_MILLIS);
        EvdazoManager.getInstance().fetchCampaignFor(ApiClient.getCountryCode(), ApiClient.getLanguageCode(),
                new EvdazoConfig(articleId), true, new EvdazoCampaignCallback(this));
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    public void cancelTimer() {
        timeoutHandler.removeCallbacks(timeout);
    }

    /**
     * Shows the article's header, intro and image, then loads its content.
     */
    public void showCampaign(EvdazoCampaign campaign) {
        if (campaign == null) {
            return;
        }
        toolbar.setTitle(campaign.headline);
        headerView.setText(campaign.headline);
        introView.setText(campaign.intro);
        if (campaign.image != null && campaign.image.mobile != null) {
            Picasso.get().load(campaign.image.mobile).into(editorialImage);
        }
        loadingView.setVisibility(View.GONE);
        refreshContent();
    }

    public void refreshContent() {
        contentBuckets = new ExploreLoader.BandLists();
        // The body: the campaign's rich text parsed into bands, as WinerySponsorshipActivity does;
        // the bands that show wines are fetched from their buckets.
        if (campaign != null && !TextUtils.isEmpty(campaign.content)) {
            List<ChapterContentItemBase> items = RichTextRenderer.parseChapterContent(campaign.content);
            articleAdapter.addItems(items);
            articleAdapter.notifyDataSetChanged();
            for (ChapterContentItemBase item : items) {
                if (item instanceof Explore) {
                    contentBuckets.explores.add((Explore) item);
                } else if (item instanceof OneVintage) {
                    contentBuckets.oneVintages.add((OneVintage) item);
                } else if (item instanceof TopListBand) {
                    contentBuckets.topListBands.add((TopListBand) item);
                } else if (item instanceof ExploreBand) {
                    contentBuckets.exploreBands.add((ExploreBand) item);
                }
            }
        }
        new Thread(new EditorialArticleRunnable(this)).start();
    }
}
