/*
 * Empty subclass of Requirement that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Requirement;

public class RequirementBackend extends Requirement {
}
