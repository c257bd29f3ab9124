/*
 * Empty subclass of Dependency that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Dependency;

public class DependencyBackend extends Dependency {
}
