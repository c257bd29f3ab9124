package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Competition;
import java.io.Serializable;

/**
 * Competition as the REST API sends it.
 */
public class CompetitionBackend extends Competition implements Serializable {
}
