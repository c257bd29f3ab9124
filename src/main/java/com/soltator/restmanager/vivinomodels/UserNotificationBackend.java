/*
 * Extends UserNotification with the user it relates to and its parameters.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.UserNotification;

public class UserNotificationBackend extends UserNotification
{
	public UserBackend related_user;
	public NotificationParameters parameters;
}
