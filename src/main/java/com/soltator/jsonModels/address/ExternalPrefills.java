/*
 * For each prefill source, the AddressMappingField values that the source may fill in.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalPrefills implements Serializable {
    public ArrayList<AddressMappingField> app_stripe;
    public ArrayList<AddressMappingField> google_pay;
    public ArrayList<AddressMappingField> web_stripe;
    public ArrayList<AddressMappingField> gps_fill_in;
}
