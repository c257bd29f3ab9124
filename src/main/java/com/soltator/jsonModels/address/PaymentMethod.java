/*
 * Payment method types; Gson reads and writes each one as its lowercase SerializedName string.
 */
package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethod {
    @SerializedName("alipay")
    ALIPAY,
    @SerializedName("ideal")
    IDEAL,
    @SerializedName("giropay")
    GIROPAY,
    @SerializedName("card")
    CARD;
}
