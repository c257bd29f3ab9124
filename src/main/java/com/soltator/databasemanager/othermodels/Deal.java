/*
 * Groups a deal's critic reviews, its shipping details, and the texts for its promo page and
 * email.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;
import java.util.List;

public class Deal implements Serializable{

    public List<CriticReview> critic_reviews;
    public String shipping_details;
    public PromoPageInformation promo_page_information;
    public EmailInformation email_information;
}
