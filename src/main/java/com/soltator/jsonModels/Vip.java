/*
 * Wraps one boolean read from the JSON key vip.
 */
package com.soltator.jsonModels;

public class Vip {
    public boolean vip;
}
