package com.soltator.databasemanager.vivinomodels;

/**
 * Group a wine preference belongs to.
 */
public enum WinePreferenceGroup {
    INTERESTED, UNINTERESTED, WINE_TYPES
}
