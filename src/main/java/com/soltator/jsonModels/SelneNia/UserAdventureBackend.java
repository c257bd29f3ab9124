/*
 * Empty subclass of UserAdventure that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

public class UserAdventureBackend extends UserAdventure {
}
