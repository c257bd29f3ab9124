/*
 * Serializable wine reference carrying only its numeric id.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class LightWine implements Serializable {
    public long id;
}
