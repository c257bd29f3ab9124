/*
 * Runs once an earlier step reports success, and then sends the text typed in the comment feed to
 * the server. With no selected comment it posts a new comment; with a selected comment it edits
 * that one. Empty trimmed text does nothing, and when offline a snackbar is shown instead of a
 * request. The server reply is handled by CommentPostCallback2 for posts and CommentFeedCallback
 * for edits.
 */
package app.listeners;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.jsonModels.CommentBasic;

import java.io.Serializable;

import app.analytics.Analytics;
import app.api.ApiClient;
import app.checkout.util.CheckoutUtils;
import app.util.AppUtils;
import app.vintage.SuccessCallback2;
import app.vintage.UserMentionManager;
import app.vintage.UserUtils;
import soltator.web.app.R;

public final class CommentPostCallback implements SuccessCallback2 {
    public final CommentFeedActivity activity;

    public CommentPostCallback(CommentFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // Focus is cleared before hiding the keyboard so the input doesn't keep the cursor once
        // the keyboard is gone.
        this.activity.commentInput.clearFocus();
        UserUtils.hideKeyboard(this.activity, this.activity.commentInput);
        CommentBasic selectedComment = this.activity.selectedComment;
        if (selectedComment == null) {
            String text = AppUtils.getTrimmedText(this.activity.commentInput);
            if (!TextUtils.isEmpty(text)) {
                if (CheckoutUtils.isOnline()) {
                    CoreApplication.instance.logEventWithPayload(Analytics.Event.HOME_ACTIVATIONS_COMMENTS, new Serializable[0]);
                    ActivityItemBase activityItem = this.activity.activityItem;
                    // Only comments on a reviewed activity count toward the first-review-comment
                    // user property; other verbs skip straight to posting.
                    if (activityItem != null && activityItem.verb == ActivityVerb.reviewed) {
                        String userId = Long.toString(CoreApplication.getCurrentUserId());
                        if (!userId.equals(CoreApplication.getCurrentUserId())) {
                            String preferenceKey = CoreApplication.getCurrentUserId() + this.activity.getString(R.string.has_commented_first_review);
                            if (CoreApplication.instance.getWineListPreferences().getBoolean(preferenceKey, true)) {
                                Analytics.setUserProperty(this.activity.getString(R.string.has_commented_first_review), Boolean.TRUE);
                                AppUtils.putBooleanPreference(CoreApplication.instance, preferenceKey, false);
                            }
                        }
                    }
                    // Mentions in the text are encoded before the request goes out; the request is
                    // sent asynchronously and the method returns at once.
                    ApiClient.getInstance().getApi().postActivityComment(this.activity.activityId, UserMentionManager.getInstance().encodeMentions(text)).enqueue(new CommentPostCallback2(this.activity));
                    return;
                }
                // Reached only when the trimmed text is non-empty and the device is offline;
                // nothing is sent.
                CheckoutUtils.showSnackbarResId(this.activity, R.string.not_online_message);
            }
        } else {
            long commentId = selectedComment.id;
            String text = AppUtils.getTrimmedText(this.activity.commentInput);
            if (!TextUtils.isEmpty(text)) {
                if (CheckoutUtils.isOnline()) {
                    // Editing addresses the comment through the activity item's id and the
                    // selected comment's id, whereas posting uses the activity's activityId field.
                    ApiClient.getInstance().getApi().editActivityComment(this.activity.activityItem.id, commentId, UserMentionManager.getInstance().encodeMentions(text)).enqueue(new CommentFeedCallback(this.activity));
                    return;
                }
                CheckoutUtils.showSnackbarResId(this.activity, R.string.not_online_message);
            }
        }
    }
}
