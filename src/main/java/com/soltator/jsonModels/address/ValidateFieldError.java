/*
 * Error subclass that adds a list of per-field errors.
 */
package com.soltator.jsonModels.address;

import com.soltator.restmanager.jsonModels.Error;

import java.util.List;

public class ValidateFieldError extends Error {
    public List<FieldError> errors;
}
