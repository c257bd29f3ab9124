/*
 * Shows one adventure chapter as a scrolling list of bands, plus a header image that is blurred
 * and marked with a lock while the chapter is locked. onCreateView reads the ids from the
 * arguments and looks the chapter up in AdventureManager. It then builds header, rich-text,
 * footer, quiz, wine and next-challenge-hint bands and hands them to a ChapterContentAdapter. In
 * full-screen mode the image load releases the activity's postponed enter transition. Otherwise a
 * tappable top view opens SelneNiaChapterActivity with a shared-element animation. Between onStart
 * and onStop the fragment is on the EventBus, so community review results can update the wine
 * bands. bindChapter re-applies lock, blur, quiz and hint state from the current chapter.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.views.Util;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.SelneNiaChapterActivity;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;
import com.soltator.wine_adventure.models.HeaderBand;
import com.soltator.wine_adventure.models.NextChallengeHintBand;
import com.soltator.wine_adventure.models.TakeQuizBand;
import com.soltator.wine_adventure.models.WineBand;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.vintage.TrackingSource;
import app.vintage.RichTextRenderer;
import adventure.adapter.ChapterContentAdapter;
import app.wine.adventure.flurp.AdapterRefreshRunnable;
import app.wine.adventure.flurp.ChapterLayoutRunnable;
import app.wine.adventure.flurp.ItemTypeScrollListener;
import adventure.logic.AdventureChapterOpenTracker;
import adventure.logic.AdventureManager;
import adventure.logic.ExploreLoader;
import app.jobs.events.IdTextHolder;
import app.jobs.events.ReviewListHolder;
import app.core.ThrottledClickListener;
import app.analytics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import androidx.core.app.ActivityOptionsCompat;

import jp.wasabeef.blurry.Blurry;

import org.greenrobot.eventbus.ThreadMode;

public class SelneNiaChapterFragment extends Fragment {
    public long adventureId;
    public int chapterNumber;
    public long chapterId;
    public Chapter chapter;
    public RecyclerView recyclerView;
    public ChapterContentAdapter adapter;
    public boolean fullScreenMode;
    /**
     * Each wine band built in onCreateView is added here. The event handlers act only on requests
     * whose text is in pendingRequests.
     */
    public ExploreLoader.BandLists communityReviewState = new ExploreLoader.BandLists();
    /**
     * Non-null only when the host context implements the interface; otherwise no scroll listener
     * is added to the list.
     */
    public ScrollFractionListener scrollListener;
    public ImageView headerImage;
    public View blurredView;
    /**
     * The inflated root, distinct from the container parameter of onCreateView. It is also the
     * shared element for the chapter-open transition.
     */
    public ViewGroup container;
    public ImageView lockedImageView;
    public View topView;

    /**
     * The keys written here are the ones onCreateView reads back.
     */
    public static SelneNiaChapterFragment newInstance(long adventureId, int chapterNumber, long chapterId, boolean fullScreenMode) {
        SelneNiaChapterFragment fragment = new SelneNiaChapterFragment();

        Bundle args = new Bundle();
        args.putLong("ARG_ADVENTURE_ID", adventureId);
        args.putInt("ARG_CHAPTER_NUMBER", chapterNumber);
        args.putLong("ARG_CHAPTER_ID", chapterId);
        args.putBoolean("ARG_SHOW_FULL_SCREEN_MODE", fullScreenMode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof ScrollFractionListener)
        {
            scrollListener = (ScrollFractionListener) context;
        }
    }

    /**
     * With needsPostponedTransition true, the postponed enter transition is started in all three
     * outcomes: load success, load error, or no image. The activity's entry is therefore not left
     * waiting on the image.
     */
    public final void loadChapterImage(final boolean needsPostponedTransition) {
        if (!TextUtils.isEmpty(chapter.image)) {
            RequestCreator request = Picasso.get().load(chapter.image);
            // fit waits for headerImage to be measured and resizes to it; centerCrop then fills
            // those bounds.
            request.fit();
            request.centerCrop();
            request.into(headerImage, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    if (needsPostponedTransition && getActivity() != null) {
                        getActivity().startPostponedEnterTransition();
                    }
                    // Locked chapters show a blurred image
                    if (!chapter.unlocked) {
                        Context context = headerImage.getContext();
                        View view = new View(context);
                        view.setTag(Blurry.class.getSimpleName());

                        // Reads back the bitmap Picasso just set. Blurry downsamples it by 2,
                        // blurs it with radius 10 and writes the result into the same ImageView.
                        BitmapDrawable drawable = (BitmapDrawable) headerImage.getDrawable();
                        Bitmap tmp_bitmap = drawable.getBitmap();
                        Blurry.with(context).radius(10).sampling(2).from(tmp_bitmap).into(headerImage);
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (needsPostponedTransition && getActivity() != null) {
                        getActivity().startPostponedEnterTransition();
                    }
                }
            });
        } else if (needsPostponedTransition && getActivity() != null) {
            getActivity().startPostponedEnterTransition();
        }
    }

    public final void updateLockVisibility() {
        if (chapter.unlocked) {
            lockedImageView.setVisibility(View.GONE);
        } else {
            lockedImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when no chapter was found. Otherwise it relies on onCreateView having set
     * adapter, blurredView, headerImage and lockedImageView. It reloads the header image, which
     * re-blurs it if the chapter is still locked.
     */
    public void bindChapter() {
        if (chapter != null) {
            updateLockVisibility();
            loadChapterImage(false);

            if (!chapter.unlocked) {
                blurredView.setVisibility(View.VISIBLE);
            } else {
                blurredView.setVisibility(View.GONE);
            }

            if (chapter.challenges != null) {
                for (Challenge challenge : chapter.challenges) {
                    if (Challenge.Action.TAKE_QUIZ.equals(challenge.action)) {
                        // The quiz item's enabled flag follows the challenge's active flag. If
                        // several quiz challenges exist, the last one in the list decides.
                        if (challenge.active) {
                            adapter.takeQuizItem.enabled = true;
                        } else {
                            adapter.takeQuizItem.enabled = false;
                        }
                        adapter.takeQuizItem.adapter.notifyDataSetChanged();
                    }
                }
            }

            updateChallengeBandState();
        }
    }

    /**
     * Example: the next chapter is unlocked and has challenges A (completed) and B (not
     * completed). The loop stops at B and the hint is shown. An empty challenge list, a locked
     * next chapter or no next chapter leaves the hint hidden.
     */
    public final void updateChallengeBandState() {
        boolean unbindBand = false;

        // Set when the chapter is unlocked and one of its challenges is not completed yet
        Chapter nextChapter = AdventureManager.getInstance().findNextChapter(adventureId, chapterId);
        if (nextChapter != null && nextChapter.unlocked && nextChapter.challenges != null) {
            UserAdventure userAdventure = AdventureManager.getInstance().findUserAdventure(adventureId);
            for (Challenge challenge : nextChapter.challenges) {
                if (!AdventureManager.getInstance().hasCompletedChallenge(challenge.id, userAdventure)) {
                    unbindBand = true;
                    break;
                }
            }
        }

        adapter.nextChallengeHintItem.visible = unbindBand;
        // The whole adapter is notified so the hint band redraws with its new visibility.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adventureId = getArguments().getLong("ARG_ADVENTURE_ID");
        chapterNumber = getArguments().getInt("ARG_CHAPTER_NUMBER");
        chapterId = getArguments().getLong("ARG_CHAPTER_ID");
        fullScreenMode = getArguments().getBoolean("ARG_SHOW_FULL_SCREEN_MODE");

        this.container = (ViewGroup) inflater.inflate(R.layout.wine_adventure_chapter_fragment, container, false);
        chapter = AdventureManager.getInstance().findChapter(adventureId, chapterId);

        // With no chapter the bare layout is returned and recyclerView and adapter stay null. The
        // null checks in onActivityCreated and onResume rely on this.
        if (chapter == null) {
            return this.container;
        }

        headerImage = this.container.findViewById(R.id.image_view);
        lockedImageView = this.container.findViewById(R.id.chapter_locked_image_view);
        updateLockVisibility();

        recyclerView = this.container.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);

        if (scrollListener != null)
        {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    // Assumes the list uses a LinearLayoutManager. The header band is always the
                    // first item, so a first visible view exists.
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = llm.findFirstVisibleItemPosition();
                    // fadeStart is minus 40dp in pixels. Example at 3x density: fadeStart is -120.
                    // A top of 0 gives 1 - 120/120 = 0, a top of -60 gives 0.5, and -120 gives 1.
                    // Once the first item has scrolled 40dp or more, or is no longer position 0,
                    // the fraction is 1.
                    float fadeStart = -Util.dpToPx(getActivity(), 40.0F);
                    float listTop = llm.findViewByPosition(position).getTop();

                    if (position == 0 && listTop >= fadeStart)
                    {
                        scrollListener.onScrollFraction(1 - (listTop - fadeStart) / (-fadeStart));
                    }
                    else
                    {
                        scrollListener.onScrollFraction(1);
                    }
                }
            });
        }

        blurredView = this.container.findViewById(R.id.blurred_view);
        // Hidden until bindChapter shows it for a locked chapter.
        blurredView.setVisibility(View.GONE);

        topView = this.container.findViewById(R.id.top_view);

        // Full screen uses a white background, hides the top view and passes true so the image
        // load releases the postponed transition.
        if (fullScreenMode) {
            this.container.setBackgroundResource(R.color.white_text);
            topView.setVisibility(View.GONE);

            loadChapterImage(true);
        } else {
            this.container.setBackgroundResource(R.drawable.wine_adventure_background);
            topView.setVisibility(View.VISIBLE);
            topView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    // Taps on a locked chapter do nothing; no activity is started and no event is
                    // logged.
                    if (chapter.unlocked) {
                        Intent intent = new Intent(getActivity(), SelneNiaChapterActivity.class);
                        intent.putExtra("ARG_ADVENTURE_ID", adventureId);
                        intent.putExtra("ARG_CHAPTER_NUMBER", chapterNumber);
                        intent.putExtra("ARG_CHAPTER_ID", chapter.id);

                        String sharedTransitionName = "transition_wine_adventure_chapter";
                        // The shared-element transition name must match the transition name of the
                        // target view in the opened activity for the animation to pair them.
                        androidx.core.util.Pair p = new androidx.core.util.Pair<>(SelneNiaChapterFragment.this.container, sharedTransitionName);
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p);
                        // Started through the activity with request code 1, so the result arrives
                        // at the activity's onActivityResult rather than the fragment's.
                        getActivity().startActivityForResult(intent, 1, options.toBundle());

                        // The payload alternates key and value: adventure_id, then its id, then
                        // chapter_id, then its id.
                        Serializable[] payload = {"adventure_id", adventureId, "chapter_id", chapterId};
                        CoreApplication.instance.logEventWithPayload(Analytics.Event.ADVENTURE_CHAPTER_OPEN, payload);
                    }
                }
            });

            loadChapterImage(false);
        }

        // Band order: header, parsed content, footer, then quiz and wine bands in challenge order,
        // and the hint last.
        List<ChapterContentItemBase> items = new ArrayList<>();

        items.add(new HeaderBand(adventureId, chapterNumber, chapter));

        if (!TextUtils.isEmpty(chapter.content)) {
            items.addAll(RichTextRenderer.parseChapterContent(chapter.content));
        }

        items.add(new FooterChallengeInfoBand(adventureId, chapterNumber, chapter));

        if (chapter.challenges != null) {
            for (Challenge challenge : chapter.challenges) {
                // Only challenges that are active now get a quiz band; bindChapter later toggles
                // its enabled flag.
                if (Challenge.Action.TAKE_QUIZ.equals(challenge.action) && challenge.active) {
                    items.add(new TakeQuizBand(adventureId, chapter.id, challenge));
                }

                if ((Challenge.Action.SCAN.equals(challenge.action) || Challenge.Action.RATE.equals(challenge.action)) && challenge.wineBand != null) {
                    // A wine band is added only for a scan or rate challenge that has wine-band
                    // data and is not yet completed. It goes into both the review state and the
                    // list.
                    if (!AdventureManager.getInstance().hasCompletedChallenge(challenge.id, AdventureManager.getInstance().findUserAdventure(adventureId))) {
                        WineBand wineBand = new WineBand();
                        wineBand.exploreQuery = challenge.wineBand.exploreQuery;
                        wineBand.headline = challenge.wineBand.headline;
                        communityReviewState.wineBands.add(wineBand);
                        items.add(wineBand);
                    }
                }
            }
        }

        items.add(new NextChallengeHintBand(adventureId, chapterNumber, chapter));

        adapter = new ChapterContentAdapter(getActivity(), getActivity().getSupportFragmentManager(), new AdventureChapterOpenTracker(adventureId, chapterId), TrackingSource.ADVENTURE_CHAPTER, null, new ItemTypeScrollListener(this));
        recyclerView.setAdapter(adapter);

        // The adapter must exist before updateChallengeBandState runs, because that method writes
        // to adapter.nextChallengeHintItem.
        adapter.addItems(items);
        updateChallengeBandState();
        return this.container;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (recyclerView != null) {
            // The layout runnable runs immediately in full-screen mode and after 900 ms when
            // embedded.
            recyclerView.postDelayed(new ChapterLayoutRunnable(SelneNiaChapterFragment.this), fullScreenMode ? 0 : 900);
        }
    }

    public void onResume() {
        super.onResume();

        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Posted 400 ms after each resume, and only once the adapter has been set.
            recyclerView.postDelayed(new AdapterRefreshRunnable(SelneNiaChapterFragment.this), 400);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so review events are delivered only while the
        // fragment is started.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadedEvent(final ReviewListHolder eventHolder) {
        // Acts only while the activity is alive and the event's text is a pending request. It
        // passes the first review in the list, so the list must be non-empty.
        if ((getActivity() != null && !getActivity().isFinishing()) && communityReviewState.pendingRequests.contains(eventHolder.text)) {
            adapter.updateReviewState(eventHolder.id, true, eventHolder.reviews.get(0));
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadFailedEvent(final IdTextHolder eventHolder) {
        if ((getActivity() != null && !getActivity().isFinishing()) && communityReviewState.pendingRequests.contains(eventHolder.text)) {
            // A failed load marks the band's review state false with no review.
            adapter.updateReviewState(eventHolder.id, false, null);
        }
    }

    /**
     * Receives 1 once the first item has scrolled at least 40dp, and a smaller value while it is
     * near the top of the list.
     */
    public interface ScrollFractionListener
    {
        void onScrollFraction(float fraction);
    }
}
