/*
 * Completes adventure challenges triggered by an action on a user vintage. Only the vintage's
 * local id is kept. onRun reloads the row and asks AdventureManager which challenges it completes.
 * It then posts an AdventureChallengeList of the (user adventure, challenge) pairs, or a plain
 * AdventureBase when none matched.
 */
package adventure.jobs;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.adventure.model.AdventureBase;
import app.adventure.model.AdventureChallengeList;
import adventure.logic.AdventureManager;
import app.database.WineDatabaseHelper;
import app.jobs.BaseJob;

import java.util.ArrayList;

public class ChallengeActionJob extends BaseJob {
	public final Challenge.Action action;
	public final long localVintageId;

	public ChallengeActionJob(Challenge.Action action, UserVintage uv) {
		super(ChallengeActionJob.class.getSimpleName(), 2);
		this.action = action;
		this.localVintageId = uv.getLocal_id();
	}

	@Override
	public void onRun() throws Throwable {
		// Without multiple user roles the job ends here and posts no event at all.
		if (!AdventureManager.hasMultipleUserRoles()) {
			return;
		}
		final UserVintage uv = WineDatabaseHelper.getUserVintageDao().load(localVintageId);
		final ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> completedChallenges =
				AdventureManager.getInstance().completeMatchingChallenges(uv, action);
		if (!completedChallenges.isEmpty()) {
			postEvent(new AdventureChallengeList(completedChallenges));
		} else {
			postEvent(new AdventureBase());
		}
	}
}
