/*
 * Serializable record of an amount in a Currency, a bottle type id, a URL, an id and a message.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class Size   implements Serializable{

	public Currency currency;
	public BigDecimal amount;
	public long bottle_type_id;
	public String url;
	public long id;
	public String message;
}
