/*
 * Response wrapper holding one ValidateFieldError under the key error.
 */
package com.soltator.jsonModels.address;

public class ValidateFieldErrorResponse {
    public ValidateFieldError error;
}
