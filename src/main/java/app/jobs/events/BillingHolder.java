/*
 * Event payload holding one LogoutStep in a public field named product.
 */
package app.jobs.events;

import app.vintage.LogoutStep;

public class BillingHolder {
	public LogoutStep product;

	public BillingHolder(LogoutStep product) {
		this.product = product;
	}

}
