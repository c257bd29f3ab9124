/*
 * A story of a given Type holding one or more Activity items; each Type carries a short name used
 * for tracking.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top story model class
 */
public class TopStory implements Serializable {

    public enum Type {
        AMAZING_WINE("High rating"),
        CELEBRATE_USER("Milestone"),
        RATED_SAME_WINE("Same wines"),
        POPULAR_REVIEW("Popular review"),
        CRAZY("Scan crazy");

        private final String trackingTypeName;


        Type(String trackingTypeName) {
            this.trackingTypeName = trackingTypeName;
        }

        public String getTrackingTypeName() {
            return trackingTypeName;
        }
    }

    /**
     * Starts with capacity one for the single-item constructor; the list constructor replaces it
     * with the caller's list.
     */
    public List<Activity> activityItems = new ArrayList<Activity>(1);
    public Type type;

    public TopStory(Type type, Activity item) {
        this.type = type;
        activityItems.add(item);
    }

    /**
     * Keeps the passed list itself, so later changes to it show here.
     */
    public TopStory(Type type, List<Activity> items) {
        this.type = type;
        this.activityItems = items;
    }
}
