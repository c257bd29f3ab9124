/*
 * Error body for address validation: the shared error fields plus a list of field-level errors.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class ErrorAddressValidationResponse implements Serializable{

    public Error error;

    public class Error extends com.soltator.restmanager.jsonModels.Error {
        public List<FieldError> errors;
    }

    /**
     * Each entry names a field and gives its message, code and suggestion.
     */
    public class FieldError implements Serializable {
        public String field;
        public String message;
        public String code;
        public String suggestion;
    }
}
