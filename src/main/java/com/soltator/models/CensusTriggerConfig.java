/*
 * Keys its segments by trigger rather than by user group: app launch and club state.
 */
package com.soltator.models;

public class CensusTriggerConfig {

    public CensusSegment app_launch;

    public CensusSegment club_subscribed;
    public CensusSegment club_abandoned;
}
