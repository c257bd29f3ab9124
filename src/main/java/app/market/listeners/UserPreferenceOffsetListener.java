/*
 * Fades the header texts and scales the activity's views as the app bar collapses, driven by the
 * vertical offset the app bar reports.
 */
package app.market.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.elbevik.activities.UserPreferenceActivity;

public final class UserPreferenceOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final UserPreferenceActivity activity;

    public UserPreferenceOffsetListener(UserPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is zero when fully expanded and grows negative while collapsing; at offset
        // -78 translateY is 0.25, so alpha is 1 - 0.25 * 4 = 0.
        final float translateY = offset / -312f;
        final float translateY70 = (offset + 70f) / -312f;
        final float newAlpha = 1f - translateY * 4;
        activity.headerText.setAlpha(newAlpha);
        activity.subHeaderText.setAlpha(newAlpha);
        // Scaling starts only past -70: at -100, translateY70 is 30 / 312, about 0.096, giving a
        // scale of about 0.904; at -70 or above, the scale and the four radio translations return
        // to their resting values.
        if (offset < -70) {
            activity.setViewsScale(1f - translateY70);
        } else {
            activity.setViewsScale(1f);
            // reset translations to a fixed final view state
            activity.achievementsRadio.setTranslationY(0);
            activity.tribeRadio.setTranslationY(0);
            activity.likeRadio.setTranslationY(0);
            activity.dislikeRadio.setTranslationY(0);
        }
    }
}
