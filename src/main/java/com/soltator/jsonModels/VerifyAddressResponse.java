/*
 * Address verification result carrying only an id string.
 */
package com.soltator.jsonModels;

public class VerifyAddressResponse {
    public String id;
}
