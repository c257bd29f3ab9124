/*
 * Progress subclass with two constructors: one sets only status, the other sets
 * completed_challenge_ids to a one-element set holding the given challenge id.
 */
package com.soltator.jsonModels.SelneNia;

import com.soltator.databasemanager.othermodels.Progress;

import java.util.Arrays;
import java.util.HashSet;

public class ProgressBackend extends Progress {

    public ProgressBackend(ProgressStatus progressStatus)
    {
        this.status = progressStatus;
    }

    public ProgressBackend(int challengeId)
    {
        this.completed_challenge_ids = new HashSet<Integer>(Arrays.asList(challengeId));
    }
}
