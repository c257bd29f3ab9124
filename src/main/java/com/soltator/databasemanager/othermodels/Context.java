/*
 * Pairs an activity context type with its parameters.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Context implements Serializable {

	public ActivityContextType type;
	public Parameters parameters;
}
