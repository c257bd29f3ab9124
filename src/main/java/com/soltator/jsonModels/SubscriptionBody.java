/*
 * Subscription request: renewal term, Stripe token and a flag to use a trial.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Term;

import java.io.Serializable;

public class SubscriptionBody implements Serializable {
    public Term renewal_period;
    public String stripe_token;
    public boolean use_trial;

}
