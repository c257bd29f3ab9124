/*
 * Extends the stored ExpertReview with the reviewer object that the API embeds inline.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.ExpertReview;
import com.soltator.databasemanager.vivinomodels.ExpertReviewer;
import java.io.Serializable;

/**
 * ExpertReview as the REST API sends it.
 */
public class ExpertReviewBackend extends ExpertReview implements Serializable {

    /**
     * The whole reviewer object, null when the response does not include it.
     */
    public ExpertReviewer expert_reviewer;
}
