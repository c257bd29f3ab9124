/*
 * Retrofit sends each constant's name as it stands, so renaming one changes the request.
 */
package com.soltator.retrofit;

/**
 * How much of a vintage's top lists the vintage details request includes; the name is the query
 * value.
 */
public enum TopListInclude {
    none,
    reference,
    basic
}
