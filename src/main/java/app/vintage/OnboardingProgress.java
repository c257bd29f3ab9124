/*
 * Works out which onboarding tasks the user has finished, split into a basic progress-bar group
 * and a level-up group. countCompleted gets a group's tasks from tasksForGroup and asks
 * isCompleted about each one. isCompleted first looks for a cached flag in the wine-list
 * preferences. Without one, it works out completion from local database counts, the current user's
 * statistics or usage flags, and caches any positive result. Once cached, a task stays completed
 * whatever the underlying data later shows.
 */
package app.vintage;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import app.checkout.util.CheckoutUtils;
import app.core.UserVintageQueries;
import app.database.WineDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
public class OnboardingProgress {

    public static boolean enabled = false;

    /**
     * Each constant has its own case, so the default branch only serves constants missing from the
     * switch; a null argument throws when the switch runs.
     */
    public static String getLabel(OnboardingTask i) {
        switch (i) {
            case CREATE_PROFILE:
                return "Create profile";
            case SCAN_LABEL:
                return "Scan label";
            case SEARCH_WINE:
                return "Search wine";
            case RATE_WINE:
                return "Rate wine";
            case SET_PREF:
                return "Set preferences";
            case SCAN_LIST:
                return "Scan list";
            case COMPARE_WINES:
                return "Compare wines";
            case FOLLOW_USER:
                return "Follow user";
            case WISHLIST_WINE:
                return "Wishlist wine";
            default:
                return "Create profile";
        }
    }

    /**
     * The label is the group's display text, separate from the task labels in getLabel.
     */
    public enum TaskGroup {
        BASIC("Progress bar"),
        LEVEL_UP("Level up");

        public final String label;

        TaskGroup(String label) {
            this.label = label;
        }
    }

    /**
     * A task's group decides which count it adds to in countCompleted.
     */
    public enum OnboardingTask {
        CREATE_PROFILE(TaskGroup.BASIC),
        SCAN_LABEL(TaskGroup.BASIC),
        SEARCH_WINE(TaskGroup.BASIC),
        RATE_WINE(TaskGroup.BASIC),
        SET_PREF(TaskGroup.BASIC),
        SCAN_LIST(TaskGroup.LEVEL_UP),
        COMPARE_WINES(TaskGroup.LEVEL_UP),
        FOLLOW_USER(TaskGroup.LEVEL_UP),
        WISHLIST_WINE(TaskGroup.LEVEL_UP);

        public final TaskGroup group;
        OnboardingTask(TaskGroup group){
            this.group = group;
        }

        /**
         * Builds a new raw list of the matching tasks in declaration order, so BASIC yields five
         * tasks and LEVEL_UP yields four.
         */
        public static List tasksForGroup(TaskGroup group){
            ArrayList ret = new ArrayList();
            for(OnboardingTask i : OnboardingTask.values()){
                if(i.group.equals(group)) ret.add(i);
            }
            return ret;
        }
    }

    /**
     * Each isCompleted call may query the database and write preferences. For example, with only
     * the profile created and a label scanned, BASIC returns 2 of its 5.
     */
    public static int countCompleted(TaskGroup group) {
        int completed = 0;
        // The cast holds because tasksForGroup always builds an ArrayList.
        for(OnboardingTask i : (ArrayList<OnboardingTask>) OnboardingTask.tasksForGroup(group)){
            if(isCompleted(i))completed++;
        }
        return completed;
    }

    public static boolean isCompleted(OnboardingTask task) {

        boolean status = false;
        SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
        // The key uses the enum name, for example "profile onboarding RATE_WINE", so a cached true
        // skips every check below.
        if (prefs.getBoolean("profile onboarding " + task.toString(), false)) {
            return true;
        }
        switch (task) {
            case SCAN_LABEL:
                status = !UserVintageQueries.getLatestUserVintages().isEmpty();
                break;

            case SEARCH_WINE:
                // Complete when at least one of the two search tables has a row.
                if (!(WineDatabaseHelper.getGarvoDexSearchDao().count() == 0
                        && WineDatabaseHelper.getWineSearchHistoryDao().count() == 0)) {
                    status = true;
                }
                break;

            case RATE_WINE:
                int rateWineCount = UserVintageQueries.getReviewCount();
                if (rateWineCount != 0) {
                    status = true;
                }
                break;

            case WISHLIST_WINE:
                int wishListCount = UserVintageQueries.getWishlistCount();
                if (wishListCount > 0) {
                    status = true;
                }
                break;
            case FOLLOW_USER:
                // Server-side statistics are tried first. If the user or statistics are missing,
                // or the following count is zero, locally stored relationships marked as followed
                // by me are counted instead.
                if (MainApplication.getCurrentUser() != null && MainApplication.getCurrentUser().getUserStatistics() != null && MainApplication.getCurrentUser().getUserStatistics().getFollowings_count() > 0) {
                    status = true;
                } else {
                    QueryBuilder chatCountBuilder = WineDatabaseHelper.getUserRelationshipDao().queryBuilder();
                    chatCountBuilder.where(UserRelationshipDao.Properties.Is_followed_by_me.eq(Boolean.TRUE));
                    long followCount = chatCountBuilder.count();
                    if (followCount > 0) {
                        status = true;
                    }
                }
                break;
            case CREATE_PROFILE:
                status = CheckoutUtils.hasRealEmail();
                break;

            case SCAN_LIST:
                // Reads a usage flag from the same preferences, defaulting to false when it was
                // never written.
                status = CoreApplication.instance.getWineListPreferences().getBoolean("WINE_LIST_SCANNER_USED", false);
                break;

            case SET_PREF:
                QueryBuilder builder = WineDatabaseHelper.getUserWinePreferenceDao().queryBuilder();
                // Only rows for the current user with the DECLARED type count, so preferences of
                // other types do not complete this task.
                builder.where(UserWinePreferenceDao.Properties.UserId.eq(MainApplication.getCurrentUserId()), UserWinePreferenceDao.Properties.TypeOf.eq(TypeOf.DECLARED));
                long count = builder.count();
                if (count != 0) {
                    status = true;
                }
                break;

            case COMPARE_WINES:
                status = CoreApplication.instance.getWineListPreferences().getBoolean("COMPARE_MODE_USED", false);
                break;
        }

        // Remember a completed task so it is not checked again
        if(status) {
            // apply writes asynchronously, and the flag makes later calls return early at the
            // cache check. A false result is never cached, so it is worked out again on every
            // call.
            CoreApplication.instance.getWineListPreferences().edit().putBoolean("profile onboarding " + task.toString(), true).apply();
        }

        return status;
    }


}
