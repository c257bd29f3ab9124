/*
 * Static helpers for users and screens, added to the ones ConstantsHolder provides: a follower
 * record converted by delegation, the soft keyboard hidden for an activity, and the main screen
 * brought back to the front. None of them keeps state.
 */
package app.vintage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltator.activities.MainActivity;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;

/**
 * The user helpers under the name most callers import; the helpers themselves stand in
 * {@link ConstantsHolder}, and this class adds the few forms that only these callers use.
 */
public class UserUtils extends ConstantsHolder {

    public static UsersFbFriends toUsersFbFriends(OtherFollowers obj, Long userId) {
        return toFbFriendsFromFollowers(obj, userId);
    }

    /**
     * Hides the soft keyboard from the focused view of the activity, or from its window when
     * nothing holds the focus. A context that is no activity has no window to hide it from.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        // The decor view belongs to the same window, so its token serves when no view has focus.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Brings the main screen to the front over the screens above it.
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity in the task, and
        // SINGLE_TOP hands that instance the intent through onNewIntent instead of recreating it;
        // with none in the task a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
