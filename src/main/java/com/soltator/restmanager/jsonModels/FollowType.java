/*
 * Six follow actions; declaration order fixes each constant's ordinal.
 */
package com.soltator.restmanager.jsonModels;

public enum FollowType {
	FOLLOW, UNFOLLOW, REQUEST, ACCEPT, IGNORE, REVOKE;
}
