/*
 * Result of validating one field: a valid flag and a message.
 */
package com.soltator.jsonModels.address;

public class ValidateField {
    public boolean valid;
    public String message;
}
