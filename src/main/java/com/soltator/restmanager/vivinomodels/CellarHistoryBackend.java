/*
 * Adds to the stored CellarHistory fields the list of UserCellar entries that the API nests in the
 * same object.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.CellarHistory;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import java.io.Serializable;
import java.util.List;

/**
 * CellarHistory as the REST API sends it.
 */
public class CellarHistoryBackend extends CellarHistory implements Serializable {

    /**
     * Null when the key is missing, and empty when the server sends an empty array.
     */
    public List<UserCellar> history;
}
