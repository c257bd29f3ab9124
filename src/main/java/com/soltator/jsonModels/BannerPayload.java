/*
 * Serializable body carrying a single email string field.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class BannerPayload implements Serializable {

    public String email;
}
