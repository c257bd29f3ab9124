/*
 * Five plain constants; no fields, methods or stored mapping are declared here.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * What an inferred wine preference was drawn from.
 */
public enum Source {
    RATINGS, SCANS, LOOKUPS, MARKET, NOT_APPLICABLE
}
