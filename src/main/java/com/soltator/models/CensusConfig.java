/*
 * Holds one CensusSegment per user group as plain public fields, with no annotations that rename
 * them.
 */
package com.soltator.models;

public class CensusConfig {

    public CensusSegment buyers;
    public CensusSegment shoppers;
    public CensusSegment cellar_users;
    public CensusSegment advanced_users;
    public CensusSegment raters;
    public CensusSegment scanners;
    public CensusSegment wishlisters;
    public CensusSegment club_subscribed;
    public CensusSegment newbies;
    public CensusSegment club_abandoned;
}
