/*
 * Extends WineCritic with the critic's image and its size variations.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineCritic;
import java.io.Serializable;

/**
 * WineCritic as the REST API sends it.
 */
public class WineCriticBackend extends WineCritic implements Serializable {

    /**
     * Null when the JSON has no image for the critic.
     */
    public WineImageBackend image;
}
