/*
 * Enumerates subscription renewal periods; UNKNOWN is the only constant, so every term maps to it.
 */
package com.soltator.databasemanager.othermodels;

/**
 * How often a subscription renews; UNKNOWN for a period the app does not know.
 */
public enum Term {
    UNKNOWN
}
