package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;
import java.io.Serializable;

/**
 * Food as the REST API sends it.
 */
public class FoodBackend extends Food implements Serializable {
}
