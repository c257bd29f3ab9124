/*
 * Three preference groups whose ordinal positions are read as numbers, so inserting or reordering
 * constants shifts them.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Group a wine preference belongs to. The order is the app's: the screens and the preference job take
 * ordinal 0 for "not for me" and 1 for liked.
 */
public enum WinePreferenceGroup {
    UNINTERESTED, INTERESTED, WINE_TYPES
}
