/*
 * Checks how AdventureManager.updateProgress marks an adventure read from JSON: which chapters are
 * unlocked, which challenges are active, the percentage and the started and completed flags. It
 * also checks how matchesRequirements treats a wine whose structure was never read. Every
 * adventure comes from one helper that differs only in the completed challenge ids, so all the
 * expected numbers come from the same three challenges in two chapters.
 */
package adventure.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Requirement;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Test;

/** The progress rules that the adventure screens show: unlocked chapters, active challenges, the percentage. */
public class AdventureProgressTest {

    /**
     * Parses adventure 7. Chapter 1 holds challenges 11 and 12, and chapter 2 depends on challenge
     * 12 and holds challenge 21. The ids passed are spliced as written into the completed list, so
     * they must be comma-separated numbers; an empty string completes nothing.
     */
    private static UserAdventure adventure(String completedIds) {
        return new Gson().fromJson("{\"progress\": {\"status\": \"started\", \"completed_challenge_ids\": [" + completedIds + "]},"
                + " \"adventure\": {\"id\": 7, \"chapters\": ["
                + "  {\"id\": 1, \"challenges\": [{\"id\": 11}, {\"id\": 12}]},"
                + "  {\"id\": 2, \"dependencies\": [{\"challenge_id\": 12}], \"challenges\": [{\"id\": 21}]}]}}", UserAdventure.class);
    }

    @Test
    public void aChapterUnlocksOnceTheChallengeItDependsOnIsDone() {
        UserAdventure started = adventure("11");
        new AdventureManager().updateProgress(started);
        assertTrue(started.adventure.chapters.get(0).unlocked);
        assertFalse(started.adventure.chapters.get(1).unlocked);
        assertFalse(started.adventure.chapters.get(0).challenges.get(0).active);
        // Challenge 11 is done, so it is not active, while 12 is not done yet in an unlocked
        // chapter and is active.
        assertTrue(started.adventure.chapters.get(0).challenges.get(1).active);
        // One of the three challenges done gives 33.
        assertEquals(33, started.adventure.completedProgress);
        assertTrue(started.adventure.started);
        assertFalse(started.adventure.completed);

        UserAdventure further = adventure("11, 12");
        new AdventureManager().updateProgress(further);
        assertTrue(further.adventure.chapters.get(1).unlocked);
        assertTrue(further.adventure.chapters.get(1).challenges.get(0).active);
        // Two of three gives 67, so the percentage is rounded to the nearest whole number rather
        // than cut down to 66.
        assertEquals(67, further.adventure.completedProgress);
    }

    @Test
    public void allChallengesDoneCompletesTheAdventure() {
        UserAdventure done = adventure("11, 12, 21");
        new AdventureManager().updateProgress(done);
        assertTrue(done.adventure.completed);
        assertEquals(100, done.adventure.completedProgress);
        assertTrue(AdventureManager.isCompleted(done));
    }

    @Test
    public void aStructureLimitIsNotMetWhenTheWinesStructureCouldNotBeRead() {
        // A minimum-acidity limit of 3 is tested against a vintage whose wine is a new Wine with
        // no structure values set; the last two arguments are null.
        Requirement acidity = new Gson().fromJson("{\"attribute\": \"structure_acidity_min\", \"float_values\": [3]}", Requirement.class);
        Vintage vintage = new Vintage();
        vintage.setLocal_wine(new Wine());
        UserVintage rated = new UserVintage();
        rated.setLocal_vintage(vintage);
        assertFalse(new AdventureManager().matchesRequirements(new Requirement[] {acidity}, rated, null, null));
    }
}
