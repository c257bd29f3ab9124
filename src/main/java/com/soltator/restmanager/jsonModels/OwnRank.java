/*
 * Pairs a user with a description, a current rank and a previous rank.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.Serializable;

public class OwnRank implements Serializable {
	public String description;
	public long previous_rank;
	public long rank;
	public UserBackend user;
}
