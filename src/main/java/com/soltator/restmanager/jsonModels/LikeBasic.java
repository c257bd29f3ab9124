/*
 * Holds one like: its id, activity_id, creation time and user.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.Date;

public class LikeBasic {
	public long activity_id;
	public Date created_at;
	public long id;
	public UserBackend user;
}
