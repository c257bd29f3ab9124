/*
 * Empty subclass that reuses PromoPageInformation unchanged under another type name.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.PromoPageInformation;

public class PromoPageInformationBackend extends PromoPageInformation {

}
