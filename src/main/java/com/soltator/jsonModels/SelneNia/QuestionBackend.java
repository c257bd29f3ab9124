/*
 * Empty subclass of Question that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Question;

public class QuestionBackend extends Question {
}
