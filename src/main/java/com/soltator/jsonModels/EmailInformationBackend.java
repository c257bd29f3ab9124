/*
 * Adds no members to EmailInformation and exists only as a distinct type name.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.EmailInformation;

public class EmailInformationBackend extends EmailInformation {
}
