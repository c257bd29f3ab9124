/*
 * Public-field holder for a promotional offer's title, price, end date and megaphone_valid_from
 * date.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Date;

public class Offer implements Serializable {

    public Date ends_at;
    public PromoPrice price;
    public Date megaphone_valid_from;
    public String title;

}
