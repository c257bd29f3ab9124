/*
 * Adds nothing to Size and exists as a separate backend type.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Size;

public class SizeBackend extends Size
{
}
