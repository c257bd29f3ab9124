package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.Context;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;
import java.util.Date;

/**
 * Common fields of an activity, which ActivityItem copies field by field.
 */
public class ActivityItemBase implements Serializable {

    /**
     * A field added here must also be copied in the ActivityItem(ActivityItemBase) constructor.
     */
    public long id;

    /** who performed this activity */
    public UserBackend subject;

    /** {@link #subject} ID. */
    public long subject_id;

    /** what kind of object was acted upon */
    public ActivityObjectType object_type;

    /** See {@link #object_type}. */
    public long object_id;

    /** when */
    public Date occurred_at;

    /** context in which the activity took place */
    public Context context;

    /** statistics around this activity */
    public ActivityStatistics statistics;

    /** user context for the viewer */
    public UserContext user_context;

    /** What action was performed. See ActivityVerb. */
    public ActivityVerb verb;
}
