/*
 * Orders users by alias, ignoring case; null users and users without an alias sort after those
 * with one.
 */
package app.fragment.listeners;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Comparator;

public final class UserAliasComparator implements Comparator {
    /**
     * Shared instance; the comparator holds no state.
     */
    public static final UserAliasComparator instance = new UserAliasComparator();

    @Override
    public final int compare(Object first, Object second) {
        User firstUser = (User)first;
        User secondUser = (User)second;
        String firstAlias = firstUser != null ? firstUser.getAlias() : null;
        String secondAlias = secondUser != null ? secondUser.getAlias() : null;
        int result;
        if(firstAlias != null && secondAlias != null) {
            result = firstAlias.compareToIgnoreCase(secondAlias);
        } else if(firstAlias == secondAlias) {
            result = 0;
        } else if(firstAlias == null) {
            // A missing first alias sorts after the other: (null, bob) gives 1 and (bob, null)
            // gives -1.
            result = 1;
        } else {
            result = -1;
        }

        return result;
    }
}
