/*
 * Handles taps on tags in the like summary. A view tag of "others" opens the full likes screen for
 * the adapter's activity item, with its id under activity_id. Any other tag that is not empty and
 * not "0" is parsed as a user id and opens that profile. Empty and "0" tags do nothing, and a
 * non-numeric tag makes Long.parseLong throw NumberFormatException.
 */
package app.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.soltator.jsonModels.ActivityItemBase;

import d.v.callbacks.ClickListener;

import java.util.Objects;

public final class LikeTagClickListener implements ClickListener {
    public final LikeFeedAdapter adapter;

    @Override
    public final void onClick(View view) {
        LikeFeedAdapter likeFeedAdapter = this.adapter;
        Objects.requireNonNull(likeFeedAdapter);
        String tag = (String) view.getTag();
        if ("others".equals(tag)) {
            Context context = likeFeedAdapter.activity;
            ActivityItemBase activityItemBase = likeFeedAdapter.activityItem;
            Intent intent = new Intent();
            intent.setClassName(context, "com.soltator.activities.LikesActivity");
            intent.putExtra("activity_id", activityItemBase.id);
            context.startActivity(intent);
            return;
        }
        if (!TextUtils.isEmpty(tag) && !"0".equals(tag)) {
            likeFeedAdapter.openUserProfile(likeFeedAdapter.activity, Long.parseLong(tag));
        }
    }

    public LikeTagClickListener(LikeFeedAdapter adapter) {
        this.adapter = adapter;
    }
}
