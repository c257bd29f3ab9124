/*
 * Minimal preference that names an object by its type id and numeric id, mapped to the keys
 * object_type_id and object_id.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.io.Serializable;

public class UserWinePreferenceBasicBackend implements Serializable
{
	@SerializedName("object_type_id")
	public ObjectTypeId objectTypeId;
	
	@SerializedName("object_id")
	public long objectId;
	
	/**
	 * Stores both arguments exactly as given; a null objectType is kept as null.
	 */
	public UserWinePreferenceBasicBackend(ObjectTypeId objectType, long objectId)
	{
		this.objectTypeId = objectType;
		this.objectId = objectId;
	}
}
