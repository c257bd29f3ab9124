/*
 * Pairs an enabled flag with per-country message configs for one segment.
 */
package com.soltator.models;

import java.util.HashMap;

public class CensusSegment {

    public boolean enabled;
    /** country -> segment config */
    public HashMap<String, CensusSegmentConfig> countries;

}
