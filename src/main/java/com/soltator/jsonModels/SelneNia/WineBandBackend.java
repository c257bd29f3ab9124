/*
 * Empty subclass of WineBand that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.WineBand;

public class WineBandBackend extends WineBand {
}
