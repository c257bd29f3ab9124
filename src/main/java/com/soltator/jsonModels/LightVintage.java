/*
 * Serializable vintage reference carrying only its numeric id.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class LightVintage implements Serializable {
    public long id;
}
