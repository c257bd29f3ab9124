/*
 * Pairs the time the last activity occurred with its ActivityVerb.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityVerb;

import java.io.Serializable;
import java.util.Date;

public class LastActivity implements Serializable {
	public Date occurred_at;
	public ActivityVerb verb;
}
