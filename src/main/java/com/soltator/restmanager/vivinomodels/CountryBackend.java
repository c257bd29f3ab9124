package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Country;
import java.io.Serializable;

/**
 * Country as the REST API sends it.
 */
public class CountryBackend extends Country implements Serializable {
}
