/*
 * Winery review state, with None alongside three progress states.
 */
package com.soltator.databasemanager.othermodels;

public enum WineryReviewStatus {
    Undecided,
    InProgress,
    Completed,
    None
}
