/*
 * Tells, through canRate, whether the user may be asked to rate. askAgainAt gives when to ask
 * again and stays null unless it is set.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class PleaseRateUs implements Serializable {
	
	private static final long serialVersionUID = 623898486825380499L;
	
	@SerializedName("can_rate")
	private boolean canRate;
	@SerializedName("ask_again_at")
	private Date askAgainAt;

	public Date getAskAgainAt() {
		return askAgainAt;
	}

	public boolean isCanRate() {
		return canRate;
	}

}
