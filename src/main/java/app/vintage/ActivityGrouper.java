/*
 * Collapses bursts of wine ratings in a feed into single grouped entries. groupActivities first
 * buckets USER_RATED_WINE items by subject_id, then in each bucket of three or more finds the
 * largest set of ratings lying within six hours of one member's time, keeping it if it holds at
 * least three. A second pass walks the input in its own order: the first member of a group it
 * meets becomes a new item of object_type grouped, wrapping a GroupedActivities with the members
 * and the nearest story on the same subject. Later members are skipped, and that story is dropped
 * from the result at the end.
 */
package app.vintage;

import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * ActivityFeed grouping behavior
 */
public class ActivityGrouper {

    /**
     * A subject_id equal to this value marks an item that never joins a rating group.
     */
    public static final int NO_GROUP = 0;

    public static List<ActivityItem> groupActivities(List<ActivityItem> activityItems) {
        Map<Long, List<ActivityItem>> ratedActivities = new HashMap<>();
        Map<Long, List<ActivityItem>> groupedActivities = new HashMap<>();
        // Collects the stories absorbed into groups; they are removed only after the result is
        // built.
        Set<ActivityItem> activityItemsToRemove = new HashSet<>(10);
        for (ActivityItem item : activityItems) {
            // Only ratings can be grouped; items with a null type are skipped here but still pass
            // through the second loop.
            if (item.getType() == null || ActivityItem.Type.USER_RATED_WINE != item.getType()) {
                continue;
            }

            // Without a subject or a time, a rating has no bucket and no place in a time window.
            if (item.subject_id == NO_GROUP || item.occurred_at == null) {
                continue;
            }

            // First group by wine id.
            if (!ratedActivities.containsKey(item.subject_id)) ratedActivities.put(item.subject_id, new ArrayList<>());
            ratedActivities.get(item.subject_id).add(item);
        }

        // Now find groups within.
        for (Long winId : ratedActivities.keySet()) {
            List<ActivityItem> ratingsForWine = ratedActivities.get(winId);
            // Fewer than three ratings can never reach the minimum group size, so sorting and the
            // window search are skipped.
            if (ratingsForWine.size() < 3) continue;

            // Sort by time
            Collections.sort(ratingsForWine, new ActivityTimeComparator());

            // Find largest window
            List<ActivityItem> bestWindow = null;
            // Each rating in turn serves as the centre of a window of six hours either side. For
            // ratings at 0h, 5h, 11h and 20h, base 0h gives {0h, 5h}, base 5h gives {0h, 5h, 11h},
            // base 11h gives {5h, 11h} and base 20h gives {20h}, so the window around 5h wins.
            for (ActivityItem baseItem : ratingsForWine) {
                List<ActivityItem> currentWindow = new ArrayList<>();
                long baseTime = baseItem.occurred_at.getTime();
                for (ActivityItem rating : ratingsForWine) {
                    // Each item in this window must be within 6 hours of the base ratings's time
                    if (rating.occurred_at.getTime() >= baseTime - TimeUnit.HOURS.toMillis(6) && rating.occurred_at.getTime() <= baseTime + TimeUnit.HOURS.toMillis(6)) {
                        currentWindow.add(rating);
                    }
                }

                // The strict comparison keeps the first window found when sizes tie.
                if (bestWindow == null || bestWindow.size() < currentWindow.size()) {
                    // This is better
                    bestWindow = currentWindow;
                }
            }

            // A best window smaller than three is discarded even when the bucket itself holds
            // three or more ratings.
            if (bestWindow != null && bestWindow.size() >= 3) {
                // Add to activity items
                if (!groupedActivities.containsKey(winId)) groupedActivities.put(winId, new ArrayList<>());
                groupedActivities.get(winId).addAll(bestWindow);
            }
        }

        List<ActivityItem> result = new ArrayList<>(activityItems.size());
        List<ActivityItem> added = new ArrayList<>();

        for (ActivityItem item : activityItems) {
            // Skip if not allowed to group in the first place (so grouping does not have to keep checking for this)
            if (item.object_type == null || added.contains(item)) {
                continue;
            }

            // Check if this is part of a group
            List<ActivityItem> group = null;
            for (Long id : groupedActivities.keySet()) {
                if (groupedActivities.get(id).contains(item)) {
                    // This is in a group of reviews, display it as such

                    List<ActivityItem> reviews = groupedActivities.get(id);
                    // Sorts the stored group list in place, so it is re-sorted each time one of
                    // its members is looked up.
                    Collections.sort(reviews, ReviewRatingComparator.INSTANCE);

                    List<ActivityItem> withNotes = new ArrayList<>();
                    List<ActivityItem> withoutNotes = new ArrayList<>();
                    for (ActivityItem review : reviews) {
                        // A review counts as having a note only when the object is a
                        // UserVintageBackend whose review exists and has a non-empty note.
                        if (review.getObject() instanceof UserVintageBackend && ((UserVintageBackend) review.getObject()).review != null && !TextUtils.isEmpty(((UserVintageBackend) review.getObject()).review.getNote())) {
                            withNotes.add(review);
                        } else {
                            withoutNotes.add(review);
                        }
                    }


                    // Reviews with notes come first; each half keeps the order
                    // ReviewRatingComparator gave.
                    group = new ArrayList<>();
                    group.addAll(withNotes);
                    group.addAll(withoutNotes);
                    break;
                }
            }

            if (group != null && !group.isEmpty()) {
                // This item is part of a group, instead display the group and make the item the root one

                // Mark items as added
                added.addAll(group);

                // The grouped item takes its id and subject from the first member after
                // reordering, which is a noted review if any exists.
                ActivityItem groupedItem = new ActivityItem();
                groupedItem.id = group.get(0).id;
                groupedItem.object_type = ActivityObjectType.grouped;
                groupedItem.subject_id = group.get(0).subject_id;

                GroupedActivities groupedActivities1 = new GroupedActivities();
                groupedActivities1.activityItems = group;

                // Find the closest story to this group
                long subjectWineId = groupedItem.subject_id;
                // The story search is measured from that first member's time, not from the centre
                // of the window.
                Date occurredAt = group.get(0).occurred_at;
                ActivityItem closestStoryItem = null;
                for (ActivityItem storyItem : activityItems) {
                    // A story qualifies when it is a story object on the same subject and lies
                    // within three hours of the reference time. With the reference at 12:00,
                    // stories at 10:30 and 14:00 are both candidates, and 14:00 is nearer.
                    if (storyItem.occurred_at != null
                            && storyItem.occurred_at.getTime() >= occurredAt.getTime() - TimeUnit.HOURS.toMillis(3)
                            && storyItem.occurred_at.getTime() <= occurredAt.getTime() + TimeUnit.HOURS.toMillis(3)
                            && ActivityObjectType.story.equals(storyItem.object_type)
                            && subjectWineId == storyItem.subject_id) {
                        // Strict less-than keeps the story met earlier in the input when two are
                        // equally near.
                        if (closestStoryItem == null || Math.abs(storyItem.occurred_at.getTime() - occurredAt.getTime()) < Math.abs(closestStoryItem.occurred_at.getTime() - occurredAt.getTime())) {
                            closestStoryItem = storyItem;
                        }
                    }
                }
                groupedActivities1.story = closestStoryItem;
                groupedItem.setObject(groupedActivities1);

                if (groupedActivities1.story != null) {
                    // The story cannot be taken out yet, because it may already be in the result
                    // or may be added later by this loop.
                    activityItemsToRemove.add(groupedActivities1.story);
                }

                result.add(groupedItem);
            } else {
                result.add(item);
            }
        }

        // If we remove an article that has been grouped, it should be removed from the grouped activity
        for (ActivityItem item : activityItemsToRemove) {
            // Removes the first equal entry only; if a story is wrapped by several groups, the set
            // still holds it once.
            result.remove(item);
        }

        return result;
    }
}
