/*
 * Pairs a flavour keyword and its use count with the FlavorGroup it falls under.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import java.io.Serializable;

/**
 * A flavour keyword with the group it belongs to.
 */
public class FlavorKeywordAndGroup implements Serializable {

    public FlavorKeyword flavorKeyword;
    public FlavorGroup flavorGroup;

    /**
     * A keyword's name with its count; the count reads 0 when the JSON leaves it out.
     */
    public static class FlavorKeyword implements Serializable {
        public String name;
        public int count;
    }
}
