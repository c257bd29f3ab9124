/*
 * Opens the recommended featured users screen from the section's activity when the show-all link
 * is tapped; the intent carries no extras.
 */
package app.social.follow2;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.RecommendedFeaturedUsersActivity;

public final class ShowAllClickListener implements View.OnClickListener {
    public final RecommendedUsersAdapter adapter;

    public ShowAllClickListener(RecommendedUsersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        BaseSectionAdapter baseSectionAdapter = this.adapter;
        baseSectionAdapter.activity.startActivity(new Intent(baseSectionAdapter.activity, RecommendedFeaturedUsersActivity.class));
    }
}
