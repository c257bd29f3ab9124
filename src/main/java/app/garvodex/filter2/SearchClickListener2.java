/*
 * Click handler on the search header that opens the wine search screen with a shared-element
 * transition from the tapped view. It relies on the owning SearchHeaderAdapter's activity for
 * launching.
 */
package app.garvodex.filter2;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.soltator.CoreApplication;
import com.soltator.garvodex.fragments.GarvoDexFragment;

public class SearchClickListener2 implements View.OnClickListener {

    public final SearchHeaderAdapter owner;

    public SearchClickListener2(SearchHeaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        // The target activity is named by string, so a rename is not caught at compile time.
        i.setClassName(CoreApplication.instance.getPackageName(), "com.soltator.activities.SearchWineActivity");
        // The extra "from" tells the search screen which screen opened it.
        i.putExtra("from", GarvoDexFragment.class.getSimpleName());
        // The tapped view is paired with the transition name "search_transition", which the target
        // layout must use for the animation to match.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.activity, view, "search_transition");
        owner.activity.startActivity(i, options.toBundle());
    }
}
