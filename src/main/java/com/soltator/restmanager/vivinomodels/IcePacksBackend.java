/*
 * Maps the JSON support string to an enum.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * Whether a merchant ships ice packs, and at what cost.
 */
public class IcePacksBackend implements Serializable {

    public Support support;

    /**
     * Gson matches the constant names exactly, and any other string leaves support null.
     */
    public enum Support {
        NONE, FREE, PAID
    }
}
