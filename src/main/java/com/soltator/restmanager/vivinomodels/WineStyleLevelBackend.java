/*
 * Extends WineStyleLevel with the thresholds object from the same JSON.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import java.io.Serializable;

/**
 * WineStyleLevel as the REST API sends it.
 */
public class WineStyleLevelBackend extends WineStyleLevel implements Serializable {

    public Thresholds thresholds;

    /**
     * Nested as in the JSON: ratings_count reads 0 if absent, and thresholds is null if the whole
     * object is missing.
     */
    public static class Thresholds implements Serializable {
        public int ratings_count;
    }
}
