/*
 * Serializable payment method entry: a long id and a name.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class PaymentMethodBackend implements Serializable
{
	public long id;
	public String name;
}
