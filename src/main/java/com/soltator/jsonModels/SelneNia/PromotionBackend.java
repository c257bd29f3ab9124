/*
 * Empty subclass of Promotion that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Promotion;

public class PromotionBackend extends Promotion {
}
