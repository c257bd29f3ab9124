/*
 * Lists the context kinds an activity can carry; milestone is the only one.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public enum ActivityContextType implements Serializable {
	milestone,
}
