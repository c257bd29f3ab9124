/*
 * Adapter delegate that binds every item of the list as a top story. Each bind looks up the local
 * user vintage for the story's first activity item through a greenDAO Rx query. The result is
 * delivered on the main thread to ActivityItemBinder, and the previous query on that holder is
 * cancelled first. openComments opens the comment feed for the same first activity item.
 */
package app.ui.adapters;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.WineDatabaseHelper;

import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.TopStory;
import com.soltator.views.FriendsView;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TopStoryAdapter extends AdapterDelegate<List<?>> {
    public final FragmentActivity activity;

    public LayoutInflater inflater;
    public TopStoryListener listener;

    public TopStoryAdapter(FragmentActivity activity, TopStoryListener listener) {
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listener = listener;
    }

    // Every item in the list is handled by this delegate.
    @Override
    public boolean isForViewType(List<?> items, int position) {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TopStoryViewHolder(inflater.inflate(R.layout.top_story_item, parent, false));
    }

    @Override
    public void onBindViewHolder(List<?> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The raw cast means each item must be a TopStory, or the cast at the next get fails with
        // ClassCastException.
        List topStories = (List) items;
        final TopStoryViewHolder viewHolder = (TopStoryViewHolder) holder;

        final TopStory topStory = (TopStory) topStories.get(position);
        // Look up the user vintage of the story's first activity item, then bind it.
        QueryBuilder queryBuilder = WineDatabaseHelper.getUserVintageDao().queryBuilder();
        // get(0) requires the story to have at least one activity item. An empty list throws
        // IndexOutOfBoundsException.
        WhereCondition condition = UserVintageDao.Properties.Id.eq(topStory.activityItems.get(0).getObject_id());
        queryBuilder.where(condition);

        // The query runs asynchronously and the holder is bound later by ActivityItemBinder; a query
        // still pending from an earlier bind of this holder is cancelled first.
        if (viewHolder.subscription != null) {
            viewHolder.subscription.unsubscribe();
        }
        // onErrorReturn replaces an error with NoOpErrorHandler's value, so the subscriber's error
        // path is not reached. observeOn puts the delivery on the main thread, where views may be
        // changed.
        viewHolder.subscription = queryBuilder.rx().unique().observeOn(AndroidSchedulers.mainThread()).onErrorReturn(NoOpErrorHandler.INSTANCE).subscribe(new ActivityItemBinder(this, topStory, viewHolder));

    }

    public final void openComments(TopStory topStory) {
        // This local Activity is the database model and hides the activity field, which holds the
        // FragmentActivity used below.
        Activity activity = topStory.activityItems.get(0);
        Intent ii = new Intent();
        // The target is named by a string, so renaming or moving that class breaks this at run
        // time, not at compile time.
        ii.setClassName(this.activity, "com.soltator.activities.CommentFeedActivity");
        ii.putExtra("activity_id", activity.getId());
        this.activity.startActivity(ii);
    }

    public interface TopStoryListener{
        void onTopStoryOpened();
    }

    public static class TopStoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView aliasText;
        public final TextView titleText;
        public final FriendsView friendsView;
        public final RatingBar ratingBar;
        public final ImageView labelImage;
        public final ImageView userImage;
        public final ImageView badgeImage;
        /**
         * This field is null until the first bind and then holds that bind's pending query, so the
         * next bind of the same holder can cancel it.
         */
        Subscription subscription;

        public TopStoryViewHolder(View view) {
            super(view);
            this.aliasText = (TextView) view.findViewById(R.id.alias);
            this.titleText = (TextView) view.findViewById(R.id.title);
            this.ratingBar = view.findViewById(R.id.rating);
            this.labelImage = (ImageView) view.findViewById(R.id.label);
            this.userImage = (ImageView) view.findViewById(R.id.user);
            this.badgeImage = view.findViewById(R.id.badge);
            this.friendsView = view.findViewById(R.id.friends_view);
        }
    }
}
