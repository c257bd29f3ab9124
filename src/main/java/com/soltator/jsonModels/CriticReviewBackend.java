/*
 * Adds no members to CriticReview and exists only as a distinct type name.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.CriticReview;

public class CriticReviewBackend extends CriticReview {
}
