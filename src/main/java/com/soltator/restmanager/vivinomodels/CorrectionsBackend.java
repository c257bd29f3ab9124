/*
 * Extends the stored Corrections model with the ids of the grapes sent in the same JSON.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Corrections;

import java.io.Serializable;
import java.util.List;

/**
 * Corrections as the REST API sends it.
 */
public class CorrectionsBackend extends Corrections implements Serializable {

    /**
     * Grape ids only, not grape objects.
     */
    public List<Long> grapes;
}
