package app.vintage.details;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;

import app.ui.wine.ActivityLauncher;

public final class ReviewClickListener2 implements View.OnClickListener {
    public final ReviewListAdapter.ReviewViewHolder viewHolder;

    public ReviewClickListener2(ReviewListAdapter.ReviewViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Opens the profile for CoreApplication.getCurrentUserId(). The holder only supplies the context,
        // which must be a FragmentActivity.
        ActivityLauncher.openUserProfile((FragmentActivity)viewHolder.itemView.getContext(), CoreApplication.getCurrentUserId());
    }
}
