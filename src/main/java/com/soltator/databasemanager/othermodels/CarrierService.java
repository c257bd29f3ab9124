/*
 * Describes one shipping option as Gson reads it from JSON: its price before and after tax, the
 * tax figures, the delivery window and the cart totals that apply when it is chosen. Money fields
 * are BigDecimal, so amounts keep their exact decimal value, and the annotations map each
 * snake_case JSON key to its field.
 */
package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Date;

public class CarrierService implements Serializable {

    @SerializedName("carrier_service_system_id")
    public String carrierServiceSystemId;

    @SerializedName("carrier_description")
    public String carrierDescription;

    @SerializedName("service_description")
    public String serviceDescription;
    @SerializedName("service_display_name")
    public String serviceDisplayName;

    @SerializedName("price_excluding_tax")
    public BigDecimal priceExcludingTax;

    @SerializedName("price_including_tax")
    public BigDecimal priceIncludingTax;

    @SerializedName("shipping_estimate")
    public String shipping_estimate;

    @SerializedName("shipping_message")
    public String shipping_message;

    @SerializedName("currency_code")
    public Currency currencyCode;

    @SerializedName("tax_percentage")
    public BigDecimal taxPercentage;

    @SerializedName("tax_amount")
    public BigDecimal taxAmount;

    /**
     * The delivery window runs from this date to promisedDeliveryDateTo.
     */
    @SerializedName("promised_delivery_date_from")
    public Date promisedDeliveryDateFrom;

    @SerializedName("promised_delivery_date_to")
    public Date promisedDeliveryDateTo;

    @SerializedName("cart_total")
    public CartTotal cart_total;

    @SerializedName("service_type")
    public String service_type;

    @SerializedName("ice_pack_amount")
    public BigDecimal icePackAmount;

    @SerializedName("ice_pack_option_amount")
    public BigDecimal icePackOptionAmount;

    /**
     * This is a primitive, so it reads as false when the JSON key is absent.
     */
    @SerializedName("express_shipping")
    public boolean express_shipping;
}
