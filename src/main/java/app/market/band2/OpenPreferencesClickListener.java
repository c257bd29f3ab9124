/*
 * Opens the user preference screen from the band's activity. It uses a scene transition with the
 * given image as the shared element under the name "shared_profile_image", and the target screen
 * has to use that same transition name for the shared image to animate.
 */
package app.market.band2;

import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Opens the user preferences screen with a shared profile image transition.
 */
public final class OpenPreferencesClickListener implements View.OnClickListener {
    public final RecommendedForYouBand band;
    public final ImageView imageView;

    @Override
    public final void onClick(View view) {
        RecommendedForYouBand band = this.band;
        ImageView imageView = this.imageView;
        Intent intent = new Intent(band.activity, UserPreferenceActivity.class);
        // The band's activity is read on each click, so the listener follows whatever activity the
        // band holds at that moment.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(band.activity, imageView,
                "shared_profile_image");
        band.activity.startActivity(intent, options.toBundle());
    }

    public OpenPreferencesClickListener(RecommendedForYouBand band, ImageView imageView) {
        this.band = band;
        this.imageView = imageView;
    }
}
