/*
 * Click handler that opens the taste profile search screen for the current profile object, passing
 * its ratings adapter and object id, and waits for a result under request code 9005 with a scene
 * transition.
 */
package app.market.listeners;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity;

public final class OpenTasteProfileSearchListener implements View.OnClickListener {
    public final PreferenceProfileDetailBaseActivity activity;

    public OpenTasteProfileSearchListener(PreferenceProfileDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        startActivity(activity);
    }

    private void startActivity(
        final PreferenceProfileDetailBaseActivity activity) {
        final Intent intent = new Intent(activity, TasteProfileSearchUserWinePreferenceActivity.class);
        intent.putExtra("taste profile search type", activity.getRatingsAdapter());
        intent.putExtra("taste profile search type id", activity.objectId);
        // type_of prefers the ratings source's type over objectType, and if both are null the
        // extra is left out entirely.
        if (activity.ratingsSource != null) {
            intent.putExtra("type_of", activity.ratingsSource.type);
        } else if (activity.objectType != null) {
            intent.putExtra("type_of", activity.objectType);
        }
        // The result returns through the activity's onActivityResult with request code 9005, so
        // that code must match there.
        activity.startActivityForResult(intent, 9005, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
        activity.addOverlayDelayed(50);
    }

}
