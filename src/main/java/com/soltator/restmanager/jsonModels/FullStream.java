/*
 * Gson-mapped list of reviews read from the reviews key.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FullStream implements Serializable {

	private static final long serialVersionUID = -5635708616459976451L;

	@SerializedName("reviews")
	private List<ReviewBackend> reviews;

	public FullStream() {}

	public List<ReviewBackend> getStream() {
		// Creates and keeps an empty list when none was mapped, so callers always receive a list
		// they can add to.
		if (reviews == null) {
			reviews = new ArrayList<ReviewBackend>();
		}
		return reviews;
	}
}
