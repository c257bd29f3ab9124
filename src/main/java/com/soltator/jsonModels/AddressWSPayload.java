/*
 * Serializable holder of five address-related strings whose field names match their JSON keys.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class AddressWSPayload implements Serializable {

    public String address_id;
    public String display_text;
    public String address_type;
    public String drilldown_id;
    public String language;
}
