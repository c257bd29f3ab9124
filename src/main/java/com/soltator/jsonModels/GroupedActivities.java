package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups a list of {@link ActivityItem}s together with a story item.
 */
public class GroupedActivities implements Serializable {

    /**
     * The story can be null while the list is never null after construction.
     */
    public ActivityItem story;
    public List<ActivityItem> activityItems = new ArrayList<ActivityItem>();
}
