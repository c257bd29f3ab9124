/*
 * Reacts to the Twitter share toggle being switched on; switching it off does nothing. If the
 * Twitter app is missing, the toggle is unchecked, a toast is shown and the app's store page
 * opens. Otherwise, when no Twitter user name is stored or the session fails validation,
 * authorization starts with a TwitterLoginCallback.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.MyApplication;
import com.soltator.activities.ReviewActivity;

import soltator.web.app.R;

import app.vintage.ConnectionUtils;

public final class ReviewTwitterCheckListener implements CompoundButton.OnCheckedChangeListener{

    public final ReviewActivity activity;

    public ReviewTwitterCheckListener(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (!MyApplication.instance.isPackageInstalled("com.twitter.android")) {
                // The toggle is unchecked before the store page opens, so sharing is not left on
                // without the app.
                activity.twitterToggle.setChecked(false);
                MainApplication.showToast(R.string.app_not_installed);
                activity.openPlayStore("com.twitter.android");
            } else {
                // Authorization runs when either check fails: an empty or missing stored user
                // name, or a session that ConnectionUtils rejects.
                if (TextUtils.isEmpty(CoreApplication.instance.getWineListPreferences().getString("twitter_user_name", null)) || !ConnectionUtils.validateTwitterSession()) {
                    activity.activityResultHandler.authorize(activity, new TwitterLoginCallback(activity));
                }
            }
        }
    }
}
