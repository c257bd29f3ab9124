/*
 * Holds one Facet per filter kind of an explore result; a kind the server leaves out stays null.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * The facets of explore results, one per filter kind.
 */
public class Facets implements Serializable {

    /**
     * Each field is named after its JSON key; the reader ignores keys that have no field here.
     */
    public Facet country_codes;
    public Facet food_ids;
    public Facet grape_ids;
    public Facet region_ids;
    public Facet wine_style_ids;
    public Facet wine_type_ids;
    public Facet wine_years;
}
