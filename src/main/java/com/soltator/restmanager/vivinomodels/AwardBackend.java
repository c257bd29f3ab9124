package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Award;
import java.io.Serializable;

/**
 * Award as the REST API sends it.
 */
public class AwardBackend extends Award implements Serializable {
}
