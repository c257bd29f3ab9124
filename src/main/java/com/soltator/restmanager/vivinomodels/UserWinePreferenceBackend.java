/*
 * Full wine preference: the object type and id from the basic class, plus its own id, type and
 * source, each read from a snake_case key.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.io.Serializable;

public class UserWinePreferenceBackend extends UserWinePreferenceBasicBackend implements Serializable
{
	@SerializedName("id")
	public long id;
	
	@SerializedName("type_of")
	public TypeOf typeOf;
	
	@SerializedName("source")
	public Source source;
	
	/**
	 * Passes the object type and id to the base constructor; id, type and source stay at their
	 * defaults until assigned or deserialized.
	 */
	public UserWinePreferenceBackend(ObjectTypeId objectType, long objectId)
	{
		super(objectType, objectId);
	}
}
