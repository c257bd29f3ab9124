/*
 * Two plain constants with no fields or methods of their own.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Whether statistics rest on enough ratings to be shown.
 */
public enum StatisticsStatus {
    NORMAL, BELOW_THRESHOLD
}
