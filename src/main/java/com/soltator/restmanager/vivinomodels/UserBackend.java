/*
 * Extends User with contact and name details, profile and background images, an age verification
 * flag, profile completion and registration dates, statistics, relationship, external accounts and
 * last activity.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.restmanager.jsonModels.ExternalAccounts;
import com.soltator.restmanager.jsonModels.LastActivity;

import java.util.Date;

public class UserBackend extends User
{
	public String email;
	public String phone_number;
	public String first_name;
	public String last_name;
	public WineImageBackend image;
	public boolean is_age_verified;
	public Date profile_completed_at;
	public WineImageBackend background_image;
	public UserStatisticsBackend statistics;
	public UserRelationship relationship;
	public Date registered_at;
	/**
	 * Holds an error object from the backend reply; it is fully qualified because the simple name
	 * Error would resolve to java.lang.Error.
	 */
	public com.soltator.restmanager.jsonModels.Error error;
	public ExternalAccounts external_accounts;
	public LastActivity last_activity;
}
