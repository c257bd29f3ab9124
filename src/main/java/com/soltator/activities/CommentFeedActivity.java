/*
 * Shows one activity item (a story, a review or web content) with its likes and a paged list of
 * comments, and lets the user post, mention, copy, report and delete comments. onCreate first
 * resolves an activity id from a deep link or the launch extras. A review id is mapped to its
 * activity through the local review row or the review endpoint, and the screen relaunches itself
 * with that id. An activity id is rendered from the local database by loadActivity, after fetching
 * it from the server when the local rows are incomplete. loadActivity builds activityItem, the
 * adapter and the text watcher; these stay null until then, and most later methods check for that.
 * While the screen is started, EventBus events refresh the likes or the story row or close the
 * screen, and comment pages are requested from the scroll listener one at a time through
 * pagination.
 */
package com.soltator.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.WebContent;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.checkout.util.CheckoutUtils;
import app.ui.adapters.ActivityFeedAdapter2;
import app.analytics.Analytics;
import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.activity.feed.ActivityFeedAdapter;
import app.activity.feed.CommentFeedAdapter;
import app.activity.feed.LikeFeedAdapter;
import app.activity.feed.StoryAdapter;
import app.vintage.ActivityUtils;
import app.vintage.ConnectivityHelper;
import app.vintage.FeatureFlag;
import app.vintage.RemoteConfigManager;
import app.vintage.SearchService;
import app.vintage.TrackingPage;
import app.vintage.UserMentionManager;
import app.vintage.UserUtils;
import app.jobs.events.IdList;
import app.core.jobs.events.LikesRefreshEvent;
import app.jobs.events.LongIdList;
import app.listeners.CommentFeedClickListener2;
import app.listeners.CommentFeedClickListener4;
import app.listeners.CommentFeedClickListener5;
import app.listeners.CommentFeedHolder;
import app.listeners.CommentsFetchCallback;
import d.v.reviews.cache.ReviewHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Its state fields are public, and the listener and callback objects created below are given this
 * activity, so they act on the same input, adapter and ids.
 */
public class CommentFeedActivity extends BaseShoppingCartIconFragmentActivity implements PicassoHelper.BlurCallback, CommentFeedAdapter.CommentFeedListener, UserMentionManager.MentionListener {
    public static final String TAG = CommentFeedActivity.class.getSimpleName();
    public ActivityFeedAdapter2 adapter;
    public EditText commentInput;
    public TextView registerButton;
    public TextWatcher textWatcher;
    public View postButton;
    public View mentionButton;
    public RecyclerView feedView;
    public ContentLoadingProgressBar progressBar;
    /**
     * Gates comment paging: the scroll listener loads only while its flag is set, and tryAcquire
     * turns away a second page request while one is in flight.
     */
    public ConnectivityHelper pagination = new ConnectivityHelper();
    /**
     * Sent as the limit with each comment page request, together with offset as the start index.
     */
    public int pageSize = 50;
    public int offset = 0;
    /**
     * Stays -1 when the extras carry no activity_id, and that value makes onCreate close the
     * screen; every like, comment and delete request uses it.
     */
    public long activityId;
    /**
     * Built by loadActivity from local rows and null before that, which keeps reporting disabled
     * and makes matchesActivity return false.
     */
    public ActivityItem activityItem;
    /**
     * Once true, scrolling to the bottom no longer requests comment pages.
     */
    public boolean endReached = false;
    /**
     * Created lazily by initMentionHelper; while it is null the text watcher skips the mention
     * search step.
     */
    public SearchService mentionHelper;
    public CommentBasic selectedComment;

    @Override
    public TrackingPage getTrackingPage() {
        return TrackingPage.ACTIVITY_DETAILS;
    }

    /**
     * Launch order: parse a deep link into extras, bind the views and listeners, then branch on
     * review_id, activity_id or neither. Every path without a usable id closes the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Deep links carry the review or activity id in the path.
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                if (data.toString().contains("reviews")) {
                    // matches() must cover the whole path, and the greedy first group may span
                    // several segments: a path such as /x/reviews/42 or /a/b/reviews/42 gives
                    // review_id 42.
                    Pattern reviewLinkPattern = Pattern.compile("\\/(.*)\\/reviews\\/(\\d+)");
                    Matcher matcher = reviewLinkPattern.matcher(data.getPath());
                    if (matcher.matches()) {
                        if (matcher.groupCount() == 2) {
                            intent.putExtra("review_id", Long.parseLong(matcher.group(2)));
                        }
                    } else {
                        // Fallback for paths with no leading segment, such as /reviews/42; a
                        // trailing slash or any other suffix makes both patterns fail, and no id
                        // is added.
                        reviewLinkPattern = Pattern.compile("\\/reviews\\/(\\d+)");
                        matcher = reviewLinkPattern.matcher(data.getPath());
                        if (matcher.matches() && matcher.groupCount() == 1) {
                            intent.putExtra("review_id", Long.parseLong(matcher.group(1)));
                        }
                    }
                } else if (data.toString().contains("activities")) {
                    // A path such as /activities/9 sets activity_id 9; anything after the digits
                    // prevents the match.
                    Pattern activityPattern = Pattern.compile("\\/activities\\/(\\d+)");
                    Matcher matcher = activityPattern.matcher(data.getPath());
                    if (matcher.matches() && matcher.groupCount() == 1) {
                        intent.putExtra("activity_id", Long.parseLong(matcher.group(1)));
                    }
                }
            }
        }

        setContentView(R.layout.activity_comment_feed);
        commentInput = (EditText) findViewById(R.id.edit_comment);
        registerButton = (TextView) findViewById(R.id.register);
        postButton = findViewById(R.id.post_comment);
        mentionButton = findViewById(R.id.user_mention);
        progressBar = (ContentLoadingProgressBar) findViewById(soltator.web.app.R.id.progress_bar);
        feedView = (RecyclerView) findViewById(R.id.feed);
        // Requests the next comment page when the last loaded row comes into view.
        feedView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Example: 10 rows visible starting at position 40 with 50 rows in total gives 10
                // + 40 >= 50, so a page is requested. A first position of -1, meaning nothing is
                // laid out yet, is excluded.
                int firstVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (pagination.flag.get()) {
                    if (!endReached && (visibleItemCount + firstVisibleItems) >= totalItemCount) {
                        if (firstVisibleItems >= 0 && totalItemCount >= adapter.getItemCount()) {
                            // A page is already being loaded.
                            if (!pagination.tryAcquire()) {
                                return;
                            }
                            // The response is handled by CommentsFetchCallback, which is given
                            // this activity.
                            ApiClient.getInstance().getApi().getActivityComments(activityId, offset, pageSize).enqueue(new CommentsFetchCallback(CommentFeedActivity.this));
                        }
                    }
                }
            }
        });

        // Users without a real email get a register button in place of the comment input, but the
        // post and mention listeners are still attached.
        if (!CheckoutUtils.hasRealEmail()) {
            commentInput.setVisibility(View.GONE);
            registerButton.setVisibility(View.VISIBLE);
            registerButton.setOnClickListener(new CommentFeedClickListener4(this));
        }

        postButton.setOnClickListener(new CommentFeedClickListener5(this));

        mentionButton.setOnClickListener(new CommentFeedClickListener2(this));

        CoreApplication.instance.logEventWithPayload(Analytics.Event.HOME_BUTTON_LIKES_AND_COMMENTS, new Serializable[0]);
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A review id is only used to find the activity id; this screen is then relaunched and
            // finished, so the rest of onCreate never runs for a review.
            if (bundle.containsKey("review_id")) {
                final long reviewId = bundle.getLong("review_id");
                // Use local database first.
                Review localReview = WineDatabaseHelper.getReviewDao().queryBuilder()
                        .where(ReviewDao.Properties.Id.eq(reviewId))
                        .unique();
                // Reviews found locally with an activity id skip the network entirely.
                if (localReview != null && localReview.getActivityId() != null) {
                    long activityId = localReview.getActivityId();
                    Intent commentFeedIntent = new Intent(getBaseContext(), CommentFeedActivity.class);
                    commentFeedIntent.putExtra("activity_id", activityId);
                    startActivity(commentFeedIntent);
                    finish();
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.show();
                    // Otherwise fetch from server.
                    ApiClient.getInstance().getApi().getReview(reviewId).enqueue(new Callback<ReviewBackend>() {
                        @Override
                        public void onResponse(final Call<ReviewBackend> call, final Response<ReviewBackend> response) {
                            // Success needs an activity in the body. The review is saved locally
                            // before relaunching; any other response goes to the main screen, and
                            // a network failure only closes this one.
                            if (response.isSuccessful() && response.body().activity != null) {
                                final ReviewBackend reviewBackend = response.body();
                                ReviewHelper.saveReview(reviewBackend, reviewBackend.user.getId(), null, false);
                                Intent feedIntent = new Intent(getBaseContext(), CommentFeedActivity.class);
                                feedIntent.putExtra("activity_id", reviewBackend.activity.id);
                                startActivity(feedIntent);
                                finish();
                            } else {
                                exitToMain(CommentFeedActivity.this);
                            }
                        }

                        @Override
                        public void onFailure(final Call<ReviewBackend> call, final Throwable throwable) {
                            supportFinishAfterTransition();
                        }
                    });
                }
            } else {
                // Defaults to -1 when the extra is missing, which is checked just below.
                activityId = bundle.getLong("activity_id", -1);
                // Check if we have it in localdb, then we display it straight away.
                if (activityId != -1) {
                    final com.soltator.databasemanager.vivinomodels.Activity activity = WineDatabaseHelper.getActivityDao().load(activityId);
                    boolean userVintageNotInDb = false;
                    if (activity != null && activity.getObject_type() == ActivityObjectType.user_vintage) {
                        UserVintageDao userVintageDao = WineDatabaseHelper.getUserVintageDao();
                        UserVintage userVintage = userVintageDao.queryBuilder()
                                .where(UserVintageDao.Properties.Id.eq(activity.getObject_id()))
                                .unique();
                        // For a cached user_vintage activity, a missing UserVintage row for its object id is
                        // reported and forces a refetch instead of rendering from the partial
                        // local data.
                        userVintageNotInDb = userVintage == null;
                        if (userVintageNotInDb) {
                            FirebaseCrashlytics.getInstance().recordException(new Throwable("UserVintage missing from local db"));
                        }
                    }
                    // Renders straight from the database only when the activity row exists with an
                    // object type and, for user_vintage items, its UserVintage row exists too;
                    // otherwise the detail is fetched.
                    if (activity != null && activity.getObject_type() != null && !userVintageNotInDb) {
                        loadActivity();
                    } else {
                        progressBar.show();

                        // loadActivity reads only the local database, so a fetched item is saved
                        // first and then loaded back.
                        ApiClient.getInstance().getApi().getActivityDetail(activityId).enqueue(new Callback<ActivityItem>() {
                            @Override
                            public void onResponse(final Call<ActivityItem> call, final Response<ActivityItem> response) {
                                progressBar.hide();
                                if (response.isSuccessful()) {
                                    ActivityUtils.saveActivityItem(response.body(), null);
                                    loadActivity();
                                } else {
                                    // A 403 for a launch that knows the author's id checks that
                                    // user. An authorized visibility opens the user's profile in
                                    // place of this screen, and any other result returns to the
                                    // main screen. Other error codes just close the screen.
                                    if (response.code() == 403 && bundle.containsKey("arg_user_id")) {
                                        final long userId = bundle.getLong("arg_user_id");

                                        // Posted rather than called directly so the progress bar
                                        // is shown again after the hide() call above has already run
                                        // in this callback.
                                        progressBar.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.show();
                                            }
                                        });

                                        ApiClient.getInstance().getApi().getUserInfo(userId, true, true).enqueue(new Callback<UserBackend>() {
                                            @Override
                                            public void onResponse(final Call<UserBackend> call, final Response<UserBackend> response) {
                                                progressBar.hide();
                                                if (response.isSuccessful()) {
                                                    final UserBackend respUser = response.body();
                                                    // The fetched user is saved locally before its
                                                    // visibility is checked, whichever branch follows.
                                                    final User user = CheckoutUtils.saveUser(respUser);
                                                    if (UserVisibility.authorized.equals(user.getVisibility())) {
                                                        Intent intent = new Intent(CommentFeedActivity.this, UserProfileActivity.class);
                                                        intent.putExtra("arg_user_id", userId);
                                                        startActivity(intent);
                                                        supportFinishAfterTransition();
                                                        return;
                                                    }
                                                }
                                                exitToMain(CommentFeedActivity.this);
                                            }

                                            @Override
                                            public void onFailure(final Call<UserBackend> call, final Throwable throwable) {
                                                exitToMain(CommentFeedActivity.this);
                                            }
                                        });
                                    } else {
                                        supportFinishAfterTransition();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(final Call<ActivityItem> call, final Throwable throwable) {
                                progressBar.hide();
                                supportFinishAfterTransition();
                            }
                        });
                    }
                } else {
                    supportFinishAfterTransition();
                }
            }
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Adds or removes the mention text watcher; mentionUser turns it off around replacing the
     * input text, so the watcher's mention and span pass does not run on the raw token.
     */
    @Override
    public void onStateChanged2(boolean enabled) {
        if (enabled) {
            commentInput.addTextChangedListener(textWatcher);
        } else {
            commentInput.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Shared exit for callbacks that cannot show this screen: starts the main screen and finishes
     * this one.
     */
    public static void exitToMain(final CommentFeedActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.supportFinishAfterTransition();
    }

    /**
     * All four must hold: the remote flag is exactly 1, an item is loaded, its type is story or
     * user_vintage, and its author is not the current user. For example, a flag of 0 or the user's
     * own story gives false.
     */
    public final boolean canReportActivity() {
        boolean ugcFlagEnabled = RemoteConfigManager.getInstance().getLongValueFor(FeatureFlag.ugc_reporting) == 1;
        return ugcFlagEnabled && activityItem != null && (ActivityObjectType.story.equals(activityItem.object_type) || ActivityObjectType.user_vintage.equals(activityItem.object_type)) && activityItem.subject_id != CoreApplication.getCurrentUserId();
    }

    /**
     * Runs before loadActivity on a normal launch, so the report item first appears when
     * loadActivity invalidates the menu after building activityItem.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (canReportActivity()) {
            getMenuInflater().inflate(R.menu.report_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sticky, so an event posted while the screen was stopped is delivered when onStart registers
     * again. Any listed id equal to the story's object id closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(IdList idList) {
        List<Long> ids = idList.ids;
        if (ids != null) {
            for (Long id : ids) {
                if (matchesActivity(id)) {
                    supportFinishAfterTransition();
                }
            }
        }
    }

    /**
     * For each id matching the shown story, refreshes just that row: it finds the first
     * StoryAdapter section and notifies the position of the item whose object_id equals the id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LongIdList idList) {
        List<Long> ids = idList.ids;
        if (ids != null) {
            for (Long id : ids) {
                if (matchesActivity(id)) {
                    // refresh only single item
                    app.recycler.sections.AdapterGroup sectionAdapter = adapter;
                    if (sectionAdapter != null) {
                        StoryAdapter storyAdapter = null;
                        List<recycler.sections.ListItem> sections = sectionAdapter.binders;
                        for (recycler.sections.ListItem section : sections) {
                            if (section instanceof StoryAdapter) {
                                storyAdapter = (StoryAdapter) section;
                                break;
                            }
                        }
                        if (storyAdapter != null) {
                            List<ActivityItem> storyItems = storyAdapter.getItems();
                            for (ActivityItem item : storyItems) {
                                if (id.equals(item.object_id)) {
                                    storyAdapter.notifyItemChanged(storyItems.indexOf(item));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any likes refresh event refetches the first page of likes for this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LikesRefreshEvent event) {
        reloadLikes();
    }

    @Override
    public void onReset() {
    }

    /**
     * Home finishes the screen. Report starts the report sheet: a story sends its activity id as
     * STORY, and a user_vintage sends the local review id of its UserVintage as REVIEW.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.action_menu_report && activityItem != null) {
            Intent intent = new Intent(CommentFeedActivity.this, UGCReportTypeWithBottomSheetBehaviour.class);
            if (ActivityObjectType.story.equals(activityItem.object_type)) {
                intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.STORY);
                intent.putExtra("UGC_REPORT_OBJECT_ID", activityItem.id);
            } else if (ActivityObjectType.user_vintage.equals(activityItem.object_type)) {

                UserVintage userVintage = null;
                // Any exception from the lookup is treated the same as a missing row.
                try {
                    userVintage = WineDatabaseHelper.getUserVintageDao().queryBuilder()
                            .where(UserVintageDao.Properties.Id.eq(activityItem.object_id))
                            .unique();
                } catch (Exception ex) {
                    // Local item not found.
                    userVintage = null;
                }

                // Type and id extras are added only when the UserVintage row exists and its local
                // review has an id.
                if (userVintage != null) {
                    intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.REVIEW);
                    Review localReview = userVintage.getLocal_review();
                    if (localReview != null && localReview.getId() != null) {
                        // Cast so the id is stored as a long extra and not as a boxed Long.
                        intent.putExtra("UGC_REPORT_OBJECT_ID", (long) localReview.getId());
                    }
                }
            }

            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The isRegistered check keeps a repeated start from registering twice, which EventBus rejects
     * with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Events stop while the screen is hidden; sticky ones are delivered again at the next onStart.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Logs a content report event with action Delete, the comment entity name and the comment id,
     * then deletes the comment.
     */
    public void deleteComment(final CommentBasic basic) {
        Serializable[] trackingData = {"Action", "Delete", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", basic.id};
        CoreApplication.instance.logEventWithPayload(Analytics.Event.APP_CONTENT_REPORT, trackingData);
        deleteCommentTracked(basic);
    }

    public final void deleteCommentTracked(final CommentBasic basic) {
        // Offline, only a snackbar is shown and no request is made.
        final boolean online = CheckoutUtils.isOnline();

        if (online) {
            // Nothing changes locally unless the server confirms the delete; failures and error
            // codes are ignored without a message.
            ApiClient.getInstance().getApi().deleteActivityComment(activityId, basic.id).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(final Call<Void> call, final Response<Void> response) {
                    if (response.isSuccessful()) {
                        final com.soltator.databasemanager.vivinomodels.Activity activity = WineDatabaseHelper.getActivityDao().load(activityId);
                        if (activity != null) {
                            ActivityStatistics activityStatistics = activity.getActivityStatistics();
                            if (activityStatistics != null) {
                                // Keeps the cached comment count at zero or above: 3 becomes 2, 0
                                // stays 0. update() writes it back to the database.
                                activityStatistics.setComments_count(Math.max(activityStatistics.getComments_count() - 1, 0));
                                activityStatistics.update();
                            }
                        }

                        // Removes the first comment with the deleted id and notifies its section
                        // position; returning right away means the removal never shifts an index
                        // the loop still needs.
                        if (adapter != null) {
                            CommentFeedAdapter commentDelegate = adapter.commentDelegate;
                            int count = commentDelegate.getItemCount();
                            for (int i = 0; i < count; i++) {
                                if (commentDelegate.comments.get(i).id == basic.id) {
                                    commentDelegate.comments.remove(i);
                                    commentDelegate.notifySectionItemRemoved(i);
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(final Call<Void> call, final Throwable throwable) {
                }
            });
        } else {
            CheckoutUtils.showSnackbarResId(this, R.string.not_online_message);
        }
    }

    /**
     * Only story items match, and the id is compared with the story's object id, not the activity
     * id; a null id never matches.
     */
    public final boolean matchesActivity(Long id) {
        return activityItem != null && ActivityObjectType.story.equals(activityItem.object_type) && id != null && id.equals(activityItem.object_id);
    }

    /**
     * Fetches likes from offset 0 with a limit of 100 and rebuilds the like list with the current
     * user's like placed first.
     */
    public final void reloadLikes() {
        ApiClient.getInstance().getApi().getActivityLikes(activityId, 0, 100).enqueue(new Callback<LikeBasic[]>() {
            @Override
            public void onResponse(final Call<LikeBasic[]> call, final Response<LikeBasic[]> response) {
                if (response.isSuccessful()) {
                    final List<LikeBasic> likes = new ArrayList<>(100);
                    final LikeBasic[] respLikes = response.body();
                    if (respLikes.length > 0) {
                        likes.addAll(Arrays.asList(respLikes));
                        if (activityItem != null) {
                            // When the user's context holds a nonzero like id, the user's own like
                            // is moved to the front; the loop breaks right after changing the
                            // list.
                            if (activityItem.user_context != null && activityItem.user_context.getLike_id() != null && activityItem.user_context.getLike_id() != 0) {
                                boolean hasInjectedLike = false;
                                for (final LikeBasic like : likes) {
                                    if (CoreApplication.getCurrentUserId() == like.user.getId()) {
                                        likes.remove(like);
                                        likes.add(0, like);
                                        hasInjectedLike = true;
                                        break;
                                    }
                                }

                                // The own like is not in the loaded page, add it on top.
                                if (!hasInjectedLike) {
                                    final LikeBasic newLike = new LikeBasic();
                                    newLike.user = new UserBackend();
                                    newLike.id = activityItem.user_context.getLike_id();
                                    newLike.user.setId(CoreApplication.getCurrentUserId());
                                    likes.add(0, newLike);
                                }
                            } else if (activityItem.user_context != null && activityItem.user_context.getLike_id() != null && activityItem.user_context.getLike_id() != 0) {
                                for (final LikeBasic like : likes) {
                                    if (CoreApplication.getCurrentUserId() == like.user.getId()) {
                                        likes.remove(like);
                                        likes.add(0, like);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // The like list is replaced wholesale, so an empty response clears likes shown
                    // earlier. Results that arrive before the adapter exists are dropped.
                    if (adapter != null) {
                        LikeFeedAdapter likeDelegate = adapter.actionsDelegate;
                        likeDelegate.items.clear();
                        likeDelegate.items.addAll(likes);
                        adapter.actionsDelegate.a.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(final Call<LikeBasic[]> call, final Throwable throwable) {
            }
        });

    }

    /**
     * Builds the screen from the local Activity row: it needs an object type and an id, and
     * otherwise closes the screen.
     */
    public final void loadActivity() {
        com.soltator.databasemanager.vivinomodels.Activity activity = WineDatabaseHelper.getActivityDao().load(activityId);

        if (activity != null && activity.getObject_type() != null && activity.getId() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                // The title is the alias of the activity's author from the local user table and is
                // left unset when that row is absent; the subtitle comes only from the launch
                // extra.
                User activityUser = WineDatabaseHelper.getUserDao().load(activity.getSubject_id());
                if (activityUser != null) {
                    actionBar.setTitle(activityUser.getAlias());
                }

                String subtitle = getIntent().getStringExtra("subtitle");
                if (!TextUtils.isEmpty(subtitle)) {
                    actionBar.setSubtitle(subtitle);
                }

                ViewUtils.setActionBarTypeface(this);
            }

            // activityItem is assembled from the activity row plus the statistics and user context
            // rows stored under the same activity id.
            activityItem = new ActivityItem();
            activityItem.id = activity.getId();
            activityItem.object_type = activity.getObject_type();
            activityItem.subject_id = activity.getSubject_id();
            activityItem.object_id = activity.getObject_id();
            activityItem.occurred_at = activity.getCreated_at();
            activityItem.statistics = WineDatabaseHelper.getActivityStatisticsDao().load(activityItem.id);
            activityItem.user_context = WineDatabaseHelper.getUserContextDao().load(activityItem.id);
            activityItem.verb = activity.getVerb();

            // Web content keeps its object as stored JSON, which is parsed with Gson here; other
            // types are left without an object.
            if (activity.getObject_type() == ActivityObjectType.web_content) {
                activityItem.setObject(ApiClient.gson.fromJson(activity.getObject_json(), WebContent.class));
            }

            // Re-runs onCreateOptionsMenu now that activityItem exists, so the report action can
            // appear.
            if (canReportActivity()) {
                supportInvalidateOptionsMenu();
            }

            boolean notifications = getIntent().getBooleanExtra("From notifications", false);
            adapter = new ActivityFeedAdapter2(this, activityItem, new CommentFeedHolder(CommentFeedActivity.this), this, notifications);
            feedView.setAdapter(adapter);
            // The activity item becomes the first row of the post section, and position 0 is
            // refreshed to show it.
            ActivityFeedAdapter postDelegate = adapter.activeDelegate;
            if (postDelegate != null) {
                synchronized (postDelegate) {
                    postDelegate.items.add(activityItem);
                }
                adapter.activeDelegate.notifyItemChanged(0);
            }

            // Called after the adapter is set so that the likes response has somewhere to go.
            reloadLikes();

            // Created here but attached only by initMentionHelper and onStateChanged2, so typing
            // has no effect until mentions are started.
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    // Caps input at 512 characters: pasting 600 removes characters 512 to 599. The
                    // delete fires the watcher again, and that second pass sees 512 and stops.
                    if (editable.length() > 512) {
                        editable.delete(512, editable.length());
                    }
                    if (mentionHelper != null) {
                        mentionHelper.onTextChanged();
                    }
                    // Spans are cleared and then rebuilt, so mention styling follows the edited
                    // text and does not build up.
                    UserMentionManager.getInstance().removeSpans(editable);
                    UserMentionManager.getInstance().applySpans(editable);
                }
            };
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Null or empty text is ignored; a snackbar confirms the copy only when the clipboard service
     * is available.
     */
    public void copyToClipboard(final String plain) {
        if (!TextUtils.isEmpty(plain)) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                final ClipData clipData = ClipData.newPlainText("Comment label", plain);
                clipboardManager.setPrimaryClip(clipData);
                CheckoutUtils.showSnackbarResId(CommentFeedActivity.this, R.string.text_copied);
            }
        }
    }

    /**
     * Opens the report sheet with the comment type and the comment id.
     */
    public void reportComment(final CommentBasic basic) {
        Intent intent = new Intent(CommentFeedActivity.this, UGCReportTypeWithBottomSheetBehaviour.class);
        intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.COMMENT);
        intent.putExtra("UGC_REPORT_OBJECT_ID", basic.id);
        startActivity(intent);
    }

    /**
     * Needs a comment author with a non-empty alias. The input is replaced, not appended to: user
     * 7 with alias A becomes the token @[1|7|A] followed by a space.
     */
    public void mentionUser(final CommentBasic basic) {
        if (basic != null && basic.user != null && !TextUtils.isEmpty(basic.user.getAlias())) {
            String mention = new StringBuilder("@[1|").append(basic.user.getId()).append("|").append(basic.user.getAlias()).append("] ").toString();
            onStateChanged2(false);
            commentInput.setText(mention);
            // The caret moves to the end, and formatEditText then formats the token while the
            // watcher is still off.
            commentInput.setSelection(commentInput.getText().length());
            UserMentionManager.getInstance().formatEditText(commentInput);
            onStateChanged2(true);

            // Focuses the input and toggles the keyboard so the user can keep typing after the
            // mention.
            commentInput.requestFocus();
            UserUtils.toggleKeyboard(commentInput.getContext());
        }
    }

    /**
     * Runs once per screen: later calls find mentionHelper set and change nothing, so the watcher
     * is not attached twice from here. The comment delegate's ids are passed only when the adapter
     * exists.
     */
    public static void initMentionHelper(CommentFeedActivity activity) {
        if (activity.mentionHelper == null) {
            activity.mentionHelper = new SearchService(activity, activity.findViewById(R.id.top_shadow), activity.commentInput, activity, activity.adapter != null ? activity.adapter.commentDelegate.commentIds : null);
            activity.mentionHelper.active = true;
            activity.commentInput.addTextChangedListener(activity.textWatcher);
        }
    }

    /**
     * Shows nothing when there is no error body; otherwise it shows the server's message, or the
     * generic error string when none can be parsed.
     */
    public static void showError(final CommentFeedActivity activity, final Response response) {
        if (response.errorBody() != null) {
            final ErrorResponse error = CheckoutUtils.parseErrorResponse(response);
            CheckoutUtils.showSnackbar(activity, error != null && error.getError() != null ? error.getError().getMessage() : activity.getString(R.string.oops_error));
        }
    }

    // Names the comment listeners call.

    public void copyCommentText(String text) {
        // Delegates to copyToClipboard, so empty text is ignored in the same way.
        copyToClipboard(text);
    }

    /** Turns the mention text watcher off while text is filled in by code, and back on. */
    public void setTextWatcherEnabled(boolean enabled) {
        onStateChanged2(enabled);
    }

    /**
     * Delegates to showError with the same rules.
     */
    public static void showResponseError(CommentFeedActivity activity, Response response) {
        showError(activity, response);
    }
}
