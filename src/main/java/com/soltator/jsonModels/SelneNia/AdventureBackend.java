/*
 * Empty subclass of Adventure that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.vivinomodels.Adventure;

public class AdventureBackend extends Adventure {
}
