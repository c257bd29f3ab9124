/*
 * Lists the address fields in a fixed order. Code that stores or compares these by ordinal breaks
 * if the order changes.
 */
package app.product;

/**
 * The kinds of address form field that a checkout item stands for; AddressFormFields binds each
 * kind to its own input layout.
 */
public enum Product {
    FIRST_NAME,
    LAST_NAME,
    ADDRESS_LINE_1,
    ADDRESS_LINE_2,
    POSTAL_CODE,
    CITY,
    STATE,
    COUNTRY,
    PHONE,
    COMPANY,
    EMAIL,
    VAT,
    REFERENCE,
    NOTE
}
