/*
 * Public name and id fields of one linked external account.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class ExternalAccount implements Serializable {
	public String first_name;
	public String id;
	public String last_name;
	public String user_name;
}
