/*
 * Holds one text string, set by the only constructor; there is no no-argument constructor.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * One translated text.
 */
public class Translation implements Serializable {

    public String text;

    public Translation(String text) {
        this.text = text;
    }
}
