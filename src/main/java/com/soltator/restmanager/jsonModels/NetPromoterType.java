/*
 * The constants are lower-case, so name() yields "rated" or "refused" as written.
 */
package com.soltator.restmanager.jsonModels;

public enum NetPromoterType {
    rated, refused
}
