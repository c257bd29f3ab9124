/*
 * Holds one ExternalAccount each for Facebook, Google and Twitter, null when absent.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class ExternalAccounts implements Serializable {
	public ExternalAccount facebook;
	public ExternalAccount google;
	public ExternalAccount twitter;
}
