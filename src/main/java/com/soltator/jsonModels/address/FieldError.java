/*
 * One validation error: its message and the field it names.
 */
package com.soltator.jsonModels.address;

public class FieldError {
    public String message;
    public String field;
}
