/*
 * Address finder query: address type, drilldown id and a value.
 */
package com.soltator.jsonModels;

public class WebSocketAddressFinderRequestPayload {
    public String address_type;
    public String drilldown_id;
    public String value;
}
