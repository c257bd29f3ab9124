/*
 * Gson-mapped cellar entry with three int fields. Only cellar has a setter, so count and id have
 * no way to be changed through this class after mapping.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cellar implements Serializable {
	
	private static final long serialVersionUID = -8507453507090277469L;

	@SerializedName("cellar")
	private int cellar;
	
	@SerializedName("count")
	private int count;
	
	@SerializedName("id")
	private int id;
	
	public int getCellar() {
		return cellar;
	}

	public int getCount() {
		return count;
	}

	public int getId() {
		return id;
	}

	public void setCellar(int cellar) {
		this.cellar = cellar;
	}

	


}
