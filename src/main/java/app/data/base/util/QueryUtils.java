/*
 * Static holder of query conditions. currentUserCondition reads the signed-in user's id when it is
 * called, so a condition built before the user changes keeps the old id.
 */
package app.data.base.util;

import com.soltator.CoreApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Conditions shared by database queries.
 */
public final class QueryUtils {

    private QueryUtils() {
    }

    /** Matches rows whose given user id column holds the signed-in user's id. */
    public static WhereCondition currentUserCondition(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getCurrentUserId());
    }
}
