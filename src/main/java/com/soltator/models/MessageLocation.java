/*
 * Names the places a TakeoverMessage can point to through its location field.
 */
package com.soltator.models;

public enum MessageLocation {

    banner,

    success,

    confirm,

    answer,
}
