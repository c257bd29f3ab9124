/*
 * Empty subclass of Image that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Image;

public class ImageBackend extends Image {
}
