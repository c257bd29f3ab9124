package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import java.io.Serializable;

/**
 * WineCriticReview as the REST API sends it.
 */
public class WineCriticReviewBackend extends WineCriticReview implements Serializable {
}
