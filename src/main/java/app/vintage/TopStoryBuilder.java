/*
 * Picks highlight stories out of a feed of activity items. buildTopStories loads each item's
 * activity from the local database and skips unusable ones. It adds single-activity stories for
 * high ratings, popular reviews and milestones, while grouping activities by wine and by review
 * day plus subject. Those groups then yield stories for several subjects rating the same wine and
 * for one subject reviewing more than three times in a day. Every story passes through addStory,
 * which allows one story per subject and per key, so the first story found for a subject wins.
 * State is never cleared, so one builder suits one build.
 */
package app.vintage;

import android.text.TextUtils;

import app.database.WineDatabaseHelper;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityContextType;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.TopStory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import androidx.collection.LongSparseArray;
import org.greenrobot.essentials.collections.Multimap;
public class TopStoryBuilder {
    public final List<TopStory> stories;
    /**
     * Used as a set of the keys of added stories; values are always null, and a null key is never
     * stored.
     */
    public final Map<String, Void> storyKeys = new HashMap<>(4);
    /**
     * Ids of subjects that already have a story, taken from each story's first activity; values
     * are null.
     */
    public final LongSparseArray seenSubjectIds;
    /**
     * Reduces a review's timestamp to its day, so one subject's reviews from the same day share a
     * grouping key.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public TopStoryBuilder() {
        this.stories = new ArrayList<>(10);
        this.seenSubjectIds = new LongSparseArray<>(5);
    }

    /**
     * Adds a story only if neither its first activity's subject id nor its key has been used.
     * Example: an AMAZING_WINE story for subject 42 blocks a later POPULAR_REVIEW story for 42,
     * even though the keys differ. A null key passes the key check, so keyless stories are limited
     * only by subject.
     */
    public final void addStory(String key, TopStory story) {
        // Requires at least one activity item; get(0) throws on an empty list.
        long itemId = story.activityItems.get(0).getSubject_id();
        if (!seenSubjectIds.containsKey(itemId) && !storyKeys.containsKey(key)) {
            seenSubjectIds.put(itemId, null);
            stories.add(story);
            if (key != null) {
                storyKeys.put(key, null);
            }
        }
    }

    /**
     * Returns the builder's own list rather than a copy, so further calls on the same instance
     * keep adding to the list the caller holds.
     */
    public List<TopStory> buildTopStories(List<ActivityItem> items) {
        long start = System.currentTimeMillis();

        final Multimap wineMultimap = Multimap.create();
        final Multimap reviewMultimap = Multimap.create();

        for (ActivityItemBase item : items) {
            // One database load per item; items whose activity is not stored locally are skipped.
            final Activity activity = WineDatabaseHelper.getActivityDao().load(item.id);
            // Skips activities whose subject is the current user, whose user lacks a large wine
            // image, or whose user is featured.
            if (activity == null ||
                    activity.getSubject_id().longValue() == CoreApplication.getCurrentUserId() ||
                    activity.getUser() == null ||
                    activity.getUser().getWineImage() == null ||
                    activity.getUser().getWineImage().getVariation_large() == null ||
                    activity.getUser().getIs_featured()) {
                continue;
            }
            String candidateMessage = "Possible top story id: " + activity.getId();
            if (ActivityObjectType.user_vintage.equals(activity.getObject_type())) {
                final QueryBuilder query = WineDatabaseHelper.getUserVintageDao().queryBuilder();
                query.where(UserVintageDao.Properties.Id.eq(activity.getObject_id()));
                final UserVintage userVintage = (UserVintage) query.unique();
                // A missing vintage or local vintage skips the activity entirely, including the
                // milestone check below.
                if (userVintage == null || userVintage.getLocal_vintage() == null) {
                    continue;
                }
                // Every user_vintage activity that has a vintage is grouped by wine id, whether or
                // not it has a review.
                wineMultimap.putElement(userVintage.getLocal_vintage().getWine_id(), activity);
                final Review review = userVintage.getLocal_review();
                if (review != null) {
                    // The key is the review day followed by the subject id, so one subject's
                    // reviews from the same day land in one group.
                    reviewMultimap.putElement(this.dateFormat.format(review.getCreated_at()) + activity.getSubject_id(), activity);

                    // score >= 4.5
                    if (review.getRating() >= 4.5f) {
                        addStory(TopStory.Type.AMAZING_WINE.name() + activity.getSubject_id(), new TopStory(TopStory.Type.AMAZING_WINE, activity));
                    }

                    // there's a note and more than 5 comments or more than 10 likes
                    String storyKey = TopStory.Type.POPULAR_REVIEW.name() + activity.getSubject_id();
                    if (!TextUtils.isEmpty(review.getNote()) && activity.getActivityStatistics() != null &&
                            (activity.getActivityStatistics().getComments_count() > 5 || activity.getActivityStatistics().getLikes_count() > 10)) {
                        // Both tests are strict. Example: a note with 6 comments and 0 likes
                        // qualifies, but 5 comments and 10 likes does not.
                        addStory(storyKey, new TopStory(TopStory.Type.POPULAR_REVIEW, activity));
                    }
                }
            }

            // milestone reached
            String storyKey = TopStory.Type.CELEBRATE_USER.name() + activity.getSubject_id();
            // Checked for every activity that passed the first filter, even one that already
            // produced a story; addStory rejects it if its subject already has one.
            if (activity.getContext() != null && ActivityContextType.milestone.equals(activity.getContext().type)) {
                addStory(storyKey, new TopStory(TopStory.Type.CELEBRATE_USER, activity));
            }
        }

        // rated same wine
        for (Map.Entry<Long, List<Activity>> entry : (Set<Map.Entry<Long, List<Activity>>>) wineMultimap.entrySet()) {

            // Keeps one activity per subject, the last one seen, so a subject who rated the same
            // wine twice counts once.
            final HashMap<Long, Activity> activityMap = new HashMap<>();
            for (Activity activity : entry.getValue()) {
                activityMap.put(activity.getSubject_id(), activity);
            }

            final List<Activity> activities = new ArrayList<>();
            for (Map.Entry<Long, Activity> activityEntry : activityMap.entrySet()) {
                activities.add(activityEntry.getValue());
            }

            // Example: subjects 1, 1 and 2 on one wine reduce to two activities and make a story;
            // subjects 1 and 1 alone do not.
            if (activities.size() > 1) {
                // With a null key only the subject check applies, against whichever activity the
                // HashMap iteration puts first.
                addStory(null, new TopStory(TopStory.Type.RATED_SAME_WINE, activities));
            }
        }

        // on a crazy rating frenzy
        for (Map.Entry<String, List<Activity>> entry : (Set<Map.Entry<String, List<Activity>>>) reviewMultimap.entrySet()) {
            String storyKey = TopStory.Type.CRAZY.name() + entry.getValue().get(0).getSubject_id();
            // More than three activities are needed: four reviews by one subject on one day
            // qualify, three do not.
            if (entry.getValue().size() > 3) {
                addStory(storyKey, new TopStory(TopStory.Type.CRAZY, entry.getValue()));
            }
        }


        long duration = System.currentTimeMillis() - start;
        return stories;
    }
}
