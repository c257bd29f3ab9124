/*
 * Serializable billing record holding a customer id, the card's last four digits, brand, expiry
 * month and year, and an address.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;

public class Billing implements Serializable {
    public String stripe_customer_id;
    public String last4;
    public String brand;
    public int exp_month;
    public int exp_year;
    public Address address;
}
