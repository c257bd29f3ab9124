package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains a group of checkout prices for a single merchant.
 */
public class MerchantWithCheckoutPrices implements Serializable {
    /** The merchant */
    public MerchantBackend merchant;
    /** checkout prices */
    public ArrayList<CheckoutPriceBackend> prices;
}
