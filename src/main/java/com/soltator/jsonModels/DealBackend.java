/*
 * Adds no members to Deal and exists only as a distinct type name.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Deal;

public class DealBackend extends Deal {
}
