/*
 * Holds one activity-feed entry: the fields inherited from ActivityItemBase plus an untyped
 * payload object set by the caller. getType classifies the entry from its object_type and verb
 * pair, and the copy constructor lifts a parsed base record into this class.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;

import java.io.Serializable;

public class ActivityItem extends ActivityItemBase implements Serializable {
    private Object object;

    /**
     * The type of this activity item.
     */
    public enum Type {
        USER_RATED_WINE,
        USER_FOLLOWED_USER,
    }

    /**
     * Gets the object.
     *
     * @param <T> the generic type
     * @return the object
     */
    public <T> T getObject() {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return (T) object;
    }

    public Type getType() {

        if (object_type == ActivityObjectType.user_vintage && verb == ActivityVerb.reviewed) {
            return Type.USER_RATED_WINE;
        } else if (object_type == ActivityObjectType.user && verb == ActivityVerb.followed) {
            return Type.USER_FOLLOWED_USER;
        }

        // Any other pairing of object_type and verb, including null ones, returns null.
        return null;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Copies each field reference from base, so both objects share the same nested objects.
     */
    public ActivityItem(ActivityItemBase base) {
        this.id = base.id;
        this.subject = base.subject;
        this.subject_id = base.subject_id;
        this.object_type = base.object_type;
        this.object_id = base.object_id;
        this.occurred_at = base.occurred_at;
        this.context = base.context;
        this.statistics = base.statistics;
        this.user_context = base.user_context;
        this.verb = base.verb;
    }

    public ActivityItem() {

    }


}
