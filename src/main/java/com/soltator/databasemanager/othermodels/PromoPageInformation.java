/*
 * Serializable promo page data: a title, a list of selling points, an editor note and an end date.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PromoPageInformation implements Serializable {
    public String offer_title;
    public List<String> selling_points;
    public String editors_note;
    public Date offer_end_date;
}
