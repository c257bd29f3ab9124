/*
 * Opens ExploreResultsActivity for an Explore item when clicked. The item's url string is passed
 * unchanged as the intent data, unlike the explore-band path, which builds the URI from a query.
 */
package adventure.bands;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.models.Explore;

public final class ExploreClickListener implements View.OnClickListener {

    public final ExploreBinder owner;
    public final Explore explore;

    public ExploreClickListener(ExploreBinder owner, Explore explore) {
        this.owner = owner;
        this.explore = explore;
    }

    @Override
    public final void onClick(View v) {
        // ExploreBinder is used here through its ChapterContentBinder type, only to reach context.
        ChapterContentBinder owner = this.owner;
        Explore explore = this.explore;
        Intent intent = new Intent();
        intent.setClassName(owner.context, "com.soltator.activities.ExploreResultsActivity");
        intent.setData(Uri.parse(explore.url));
        owner.context.startActivity(intent);
    }
}
