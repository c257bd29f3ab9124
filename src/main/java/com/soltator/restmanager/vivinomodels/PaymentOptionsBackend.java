/*
 * Serializable wrapper holding the list of payment methods a merchant carries.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class PaymentOptionsBackend implements Serializable
{
	public List<PaymentMethodBackend> methods;
}
