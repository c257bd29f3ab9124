package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineType;
import java.io.Serializable;

/**
 * WineType as the REST API sends it.
 */
public class WineTypeBackend extends WineType implements Serializable {
}
