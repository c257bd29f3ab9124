/*
 * Empty subclass of Chapter that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Chapter;

public class ChapterBackend extends Chapter {
}
