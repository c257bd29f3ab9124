/*
 * Serializable description with current and previous rank.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class UserRanking implements Serializable {
	public String description;
	public int previous_rank;
	public int rank;
}
