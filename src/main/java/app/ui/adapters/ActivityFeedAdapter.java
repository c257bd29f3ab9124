/*
 * Presents several feed sub-adapters as one RecyclerView list. The items list keeps one
 * FeedItemType per overall position, naming the band that row belongs to. Each band adapter
 * registered in binders holds its own ActivityItem list. The two must change together, and
 * insertItem, clearItems and removeItemsForObject do this under this object's lock. Items enter
 * through addItem or addItems, which pick a band from the ordinal of the item's object type;
 * getItemAt and getItemId turn a position into a band type and an in-band index, then ask that
 * band's adapter.
 */
package app.ui.adapters;

import recycler.sections.ListItem;
import app.sections.BandContext;
import androidx.recyclerview.widget.DiffUtil;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.views.PicassoHelper;

import app.activity.feed.OnboardingAdapter;
import app.activity.feed.RegisterNowAdapter;
import app.activity.feed.StoryAdapter;
import app.activity.feed.TopStoriesAdapter;
import app.activity.feed.UserRatedFeedAdapter;
import app.activity.feed.UserRatedFeedAdapter2;
import app.activity.feed.WebContentFeedAdapter;
import app.activity.feed.WelcomeHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedAdapter extends BandContext {

    public ActivityFeedAdapter(ViewHolderCallback context, FragmentActivity activity) {
        // Stable ids come from getItemId, which returns each row's ActivityItem id.
        setHasStableIds(true);

        activityStore = new UserRatedFeedAdapter2(this, activity);
        binders.put(FeedItemType.USER_RATED, activityStore);

        groupStore = new UserRatedFeedAdapter(this, context, activity);
        binders.put(FeedItemType.USER_RATED_GROUP, groupStore);

        topStoriesStore = new TopStoriesAdapter(this, activity);
        binders.put(FeedItemType.TOP_STORIES, topStoriesStore);

        headerStore = new WelcomeHeaderAdapter(this, activity);
        binders.put(FeedItemType.HEADER, headerStore);

        onboardingStore = new OnboardingAdapter(this, activity);
        binders.put(FeedItemType.ONBOARDING, onboardingStore);

        // The story band needs the activity to also be a PicassoHelper.BlurCallback; if the cast
        // or construction throws, the error is logged, storyStore stays null and no STORY binder
        // is registered.
        try {
            storyStore = new StoryAdapter(this, activity, (PicassoHelper.BlurCallback) activity);
            storyStore.highlightEnabled = true;
            binders.put(FeedItemType.STORY, storyStore);
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
        }

        webStore = new WebContentFeedAdapter(this, activity);
        binders.put(FeedItemType.WEB_CONTENT, webStore);
        registerStore = new RegisterNowAdapter(this, activity);
        binders.put(FeedItemType.REGISTER_NOW, registerStore);

    }

    /**
     * Builds a new list of every row's item in display order by calling getItemAt for each
     * position from 0 up to the current item count.
     */
    public synchronized List<ActivityItem> getAllItems() {
        List<ActivityItem> items = new ArrayList<>(getItemCount());

        for (int i = 0; getItemCount() > i; i++) {
            items.add(getItemAt(i));
        }

        return items;
    }

    /**
     * Works in two passes for the given object id, each stopping at its first match. In the
     * user-rated group band it clears the story of the matching group and refreshes that row,
     * keeping the row itself. In the story band it deletes the matching story from both the
     * overall type list and the band's own list and reports the removal. objectId must not be
     * null, since equals is called on it.
     */
    public void removeItemsForObject(Long objectId) {
        synchronized (this) {
            List<ActivityItem> items = groupStore.getItems();
            for (ActivityItem item : items) {

                // Every item in the group band is cast to GroupedActivities, so any other object
                // there throws ClassCastException.
                GroupedActivities feedEntry = (GroupedActivities) item.getObject();
                if (feedEntry.story != null) {
                    if (objectId.equals(feedEntry.story.object_id)) {
                        int pos = items.indexOf(item);
                        GroupedActivities groupActivities = (GroupedActivities)
                                items.get(pos).getObject();
                        groupActivities.story = null;
                        // The group stays in place with its story set to null; only its row is
                        // rebound.
                        groupStore.notifyItemChanged(pos);
                        break;
                    }
                }

            }
            items = storyStore.getItems();
            for (ActivityItem item : items) {
                if (objectId.equals(item.object_id)) {
                    getAllItems().remove(item);
                    int pos = items.indexOf(item);
                    synchronized (this) {
                        // positionInAdapter maps the in-band index back to the overall position so
                        // the matching type entry is dropped from items; the lock is already held,
                        // so this inner block only re-enters it.
                        int adapterPos = positionInAdapter(storyStore, pos);
                        this.items.remove(adapterPos);
                    }
                    // Removing from both items and the band's list keeps the two counts in step
                    // for later position lookups.
                    storyStore.getItems().remove(pos);
                    storyStore.notifySectionItemRemoved(pos);
                    break;
                }
            }

        }
    }

    /**
     * itemTypeAt reads a view type as an index into values(), so the declaration order of these
     * constants is part of that mapping; for example view type 5 yields STORY.
     */
    public enum FeedItemType {
        HEADER,
        USER_RATED_GROUP,
        USER_RATED,
        TOP_STORIES,
        ONBOARDING,
        STORY,
        WEB_CONTENT,
        REGISTER_NOW
    }

    @Override
    public synchronized FeedItemType itemTypeForPosition(int position) {
        if (position == -1) {
            CoreApplication.instance.logEvent("We need a position!");
            return null;
        }
        return items.get(position);
    }

    @Override
    public Enum itemTypeAt(int viewType) {
        synchronized (this) {
            return FeedItemType.values()[viewType];
        }
    }

    /**
     * Logs the lookup, then takes the in-band index from getPositionInBand and the band type of
     * the overall position, casts that band's binder to the feed adapter type and returns its item
     * at that index.
     */
    public synchronized ActivityItem getItemAt(int position) {
        CoreApplication.instance.logEvent("ActivityFeedAdapter#getItem: " + position);
        app.activity.feed.ActivityFeedAdapter model;

        FeedItemType itemType;
        int newPos;
        newPos = getPositionInBand(position);
        itemType = itemTypeForPosition(position);
        model = (app.activity.feed.ActivityFeedAdapter) getBinder(itemType);
        return model.getItem(newPos);
    }

    @Override
    public synchronized long getItemId(int position) {
        CoreApplication.instance.logEvent("ActivityFeedAdapter#getItemId: " + position);
        app.activity.feed.ActivityFeedAdapter model;

        FeedItemType itemType;
        int newPos;
        newPos = getPositionInBand(position);
        itemType = itemTypeForPosition(position);
        model = (app.activity.feed.ActivityFeedAdapter) getBinder(itemType);
        ActivityItem item = model.getItem(newPos);
        long id = item.id;
        CoreApplication.instance.logEvent("ActivityFeedAdapter#id: " + id);

        return id;
    }

    /**
     * Only the ordinals listed below are placed. For example, an item whose object type has
     * ordinal 7 goes into the story band as STORY. Ordinals such as 2 or 12 are logged with a
     * warning, and the item is not added to any list.
     */
    public synchronized void addItemByType(int pos, ActivityItem item) {
        // Dispatch on the ordinal of the item's object type
        switch (item.object_type.ordinal()) {
            case 0:
                insertItem(pos, item, activityStore, FeedItemType.USER_RATED);
                break;

            case 1:
                insertItem(pos, item, webStore, FeedItemType.WEB_CONTENT);
                break;

            case 7:
                insertItem(pos, item, storyStore, FeedItemType.STORY);
                break;

            case 8:
                insertItem(pos, item, headerStore, FeedItemType.HEADER);
                break;

            case 9:
                insertItem(pos, item, onboardingStore, FeedItemType.ONBOARDING);
                break;

            case 10:
                insertItem(pos, item, topStoriesStore, FeedItemType.TOP_STORIES);
                break;

            case 11:
                insertItem(pos, item, groupStore, FeedItemType.USER_RATED_GROUP);
                break;

            case 14:
                insertItem(pos, item, registerStore, FeedItemType.REGISTER_NOW);
                break;

            default:
                Log.w(TAG, "Unhandled type...: " + item.object_type);
        }
    }

    /**
     * Records the band type at pos in the overall list, then inserts the item into the band's own
     * list at the index getSafeItemPosition derives from pos, holding both this lock and the band
     * adapter's lock. A pos larger than items.size() throws IndexOutOfBoundsException. Neither
     * insertion is announced to observers here.
     */
    public synchronized void insertItem(int pos, ActivityItem item, app.activity.feed.ActivityFeedAdapter adapter, FeedItemType type) {
        items.add(pos, type);
        synchronized (adapter) {
            adapter.items.add(adapter.getSafeItemPosition(pos), item);
        }
    }

    /**
     * Appends at the end: with four rows already present, pos is 4.
     */
    public synchronized void addItem(ActivityItem item) {
        addItemByType(items.size(), item);
    }

    /**
     * The parameter hides the items field; items are added one by one in list order under a single
     * hold of this lock, which addItem re-enters.
     */
    public synchronized void addItems(List<ActivityItem> items) {
        for (ActivityItem item: items) {
            addItem(item);
        }
    }

    /**
     * DiffUtil callback over two ActivityItem lists, which are kept as given without copying.
     */
    public static class FeedDiffCallback extends DiffUtil.Callback {

        public final List<ActivityItem> oldItems;
        public final List<ActivityItem> newItems;

        public FeedDiffCallback(List<ActivityItem> oldItems, List<ActivityItem> newItems) {

            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final ActivityItem newVersion = newItems.get(newItemPosition);
            final ActivityItem oldVersion = oldItems.get(oldItemPosition);

            return newVersion.equals(oldVersion);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final ActivityItem newVersion = newItems.get(newItemPosition);
            final ActivityItem oldVersion = oldItems.get(oldItemPosition);

            return newVersion.id == oldVersion.id;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    /**
     * Empties the overall type list and every registered band's list, each band under its own
     * lock, so positions and bands stay consistent; no change notification is sent here.
     */
    public synchronized void clearItems() {
        items.clear();
        for (ListItem model: binders.values()) {
            app.activity.feed.ActivityFeedAdapter adapter =
                    (app.activity.feed.ActivityFeedAdapter) model;
            synchronized (adapter) {
                adapter.items.clear();
            }
        }
    }

    /**
     * Removes nothing: it finds the first story whose object_id equals objectId and only tells the
     * story band that this row changed, so it is rebound.
     */
    public void removeStoryForObject(Long objectId) {
        List<ActivityItem> items = storyStore.getItems();
        for (ActivityItem item: items) {
            if (objectId.equals(item.object_id)) {
                storyStore.notifyItemChanged(items.indexOf(item));
                break;
            }
        }
    }

    public static final String TAG = "k1";
    /**
     * One FeedItemType per overall row position, in display order, with an initial capacity of 50.
     */
    public final List<FeedItemType> items = new ArrayList<>(50);

    public final UserRatedFeedAdapter2 activityStore;
    public final UserRatedFeedAdapter groupStore;
    public final TopStoriesAdapter topStoriesStore;
    public final WelcomeHeaderAdapter headerStore;
    public final OnboardingAdapter onboardingStore;
    /**
     * Not final because it is assigned inside the try block in the constructor; it stays null when
     * that construction throws.
     */
    public StoryAdapter storyStore;
    public final WebContentFeedAdapter webStore;
    public final RegisterNowAdapter registerStore;
}
