/*
 * Holds a single static helper and cannot be instantiated. The helper passes the given property
 * straight to AppUtils.resolveApplication and returns the condition that call produces.
 */
package data.query;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

import app.util.AppUtils;

/**
 * Query conditions that the screens share.
 */
public final class QueryConditions {

    private QueryConditions() {
    }

    /**
     * The property equals the signed-in user's id.
     */
    public static WhereCondition forCurrentUser(Property userIdProperty) {
        return AppUtils.resolveApplication(userIdProperty);
    }
}
