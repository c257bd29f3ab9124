/*
 * Pairs a boxed purchase id, which may be null, with a PurchaseOrderBody; both fields can be
 * reassigned.
 */
package app.jobs.events;

import com.soltator.jsonModels.PurchaseOrderBody;

public class PurchaseHolder {
	public Long id;
	public PurchaseOrderBody body;

	public PurchaseHolder(Long id, PurchaseOrderBody sendPurchaseOrderTask) {
		this.id = id;
		this.body = sendPurchaseOrderTask;
	}

}
