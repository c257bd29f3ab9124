/*
 * Empty subclass of Challenge that adds no fields or behaviour.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Challenge;

public class ChallengeBackend extends Challenge {
}
