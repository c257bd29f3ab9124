package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Corrections;

import java.io.Serializable;

/**
 * Corrections as the REST API sends it.
 */
public class CorrectionsBackend extends Corrections implements Serializable {
}
