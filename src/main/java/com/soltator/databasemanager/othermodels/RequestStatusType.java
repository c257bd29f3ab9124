package com.soltator.databasemanager.othermodels;

// always use the lower case when create the string
public enum RequestStatusType {
	/**
	 * The constant names are used as the strings themselves, so they must stay lower case.
	 */
	none, pending, ignored, approved;
}
