/*
 * Opens the profile of the user behind a tapped like in the likes list, taking the LikeBasic from
 * the list adapter at the tapped position.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.ui.wine.ActivityLauncher;

import com.soltator.CoreApplication;
import com.soltator.activities.LikesActivity;
import com.soltator.restmanager.jsonModels.LikeBasic;

public final class LikesItemClickListener implements AdapterView.OnItemClickListener {
    public final LikesActivity activity;

    public LikesItemClickListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        LikesActivity likesActivity = this.activity;
        LikeBasic item = (LikeBasic) likesActivity.listView.getAdapter().getItem(position);
        // Nothing happens for a user id of 0 or for the signed-in user's own like; with current
        // user 42, tapping a like by 42 does nothing, while one by 7 opens profile 7.
        if (item.user.getId().longValue() != 0 && CoreApplication.getCurrentUserId() != item.user.getId().longValue()) {
            ActivityLauncher.openUserProfile(likesActivity, item.user.getId());
        }
    }
}
