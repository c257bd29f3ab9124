package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/**
 * The facets of explore results, one per filter kind.
 */
public class Facets implements Serializable {
}
