/*
 * Shows a count in the badge TextView inside a given view, capping the text at "99+" and hiding
 * the badge for counts of zero or less.
 */
package app.vintage;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.R;

public class BadgeUtils {
    public static final String TAG = "v1";

    /**
     * Finds R.id.badge under viewGroup and only logs an error if it is missing. Examples: 5 shows
     * "5", 150 shows "99+", and 0 or -3 sets the badge GONE. The bounce animation runs only for a
     * visible badge with anim true, loaded with the application context.
     */
    public static void updateBadge(long badgeValue, View viewGroup, boolean anim) {
        TextView badge = (TextView) viewGroup.findViewById(R.id.badge);
        if(badge == null) {
            Log.e(TAG, "No badge view defined!");
        } else {
            if(badgeValue > 0) {
                if(badgeValue > 99) {
                    badge.setText("99+");
                } else {
                    badge.setText(String.valueOf(badgeValue));
                }
                badge.setVisibility(View.VISIBLE);
                if(anim) {
                    Animation animation = AnimationUtils.loadAnimation(CoreApplication.instance, R.anim.badge_up_down);
                    badge.startAnimation(animation);
                }
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }
}
