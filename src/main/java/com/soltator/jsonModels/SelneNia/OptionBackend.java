/*
 * Empty subclass of Option that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Option;

public class OptionBackend extends Option  {
}
