/*
 * Lists the states of a match, from created and analyzing through to matched, failed, unusable or
 * not found.
 */
package com.soltator.databasemanager.othermodels;

@SuppressWarnings("unused")
public enum MatchStatus {
	Matched,
	Analyzing,
	UnusableBlurry,
	UnusableDark,
	None,
	InProgress,
	NotWine,
	Unusable,
    Offline,
    Failed,
    Created,
    NotFound,
    RetryFailedUpload
}
