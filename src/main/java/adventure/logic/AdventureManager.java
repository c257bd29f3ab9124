/*
 * Keeps the in-memory list of the user's adventures and decides which adventure challenges an
 * action on a wine completes. saveUserAdventures writes a server list to the database in one
 * transaction. updateAdventure merges single adventures into the shared userAdventures list, and
 * updateProgress recomputes which chapters are unlocked and which challenges are active. When the
 * user acts on a vintage, completeMatchingChallenges fetches taste data and checks each active
 * challenge through matchesRequirements and its grape, country and structure helpers. It then
 * records each completion locally and queues VoteProgressJob through saveProgress. Most methods
 * that touch userAdventures synchronize on the instance returned by getInstance.
 */
package adventure.logic;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.soltator.CoreApplication;
import com.soltator.MainApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Dependency;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.othermodels.Requirement;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeToVintage;
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.SelneNia.ImageBackend;
import com.soltator.jsonModels.SelneNia.ProgressBackend;
import com.soltator.jsonModels.SelneNia.UserAdventureBackend;
import com.soltator.jsonModels.SelneNia.UserAdventures;

import app.api.ApiClient;
import app.database.WineDatabaseHelper;
import app.vintage.GridConfig;

import adventure.jobs.VoteProgressJob;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import retrofit2.Response;

public class AdventureManager {

    public static final String logTag = "j";

    public static final GridConfig gridConfig = new GridConfig(4);

    public static AdventureManager instance;

    /**
     * In-memory adventures shared by the instance methods; it is iterated and changed inside
     * synchronized code, so new code that touches it should hold the instance lock as well.
     */
    public final ArrayList<UserAdventure> userAdventures = new ArrayList<>();


    /**
     * Converts each colour string with Color.parseColor into an array of the same length. An entry
     * that fails to parse stays 0 (fully transparent) instead of aborting the loop, and a null
     * colour list yields null, not an empty array.
     */
    public static int[] parseColors(Adventure adventure) {
        int[] colors = null;
        if (adventure.colors != null) {
            colors = new int[adventure.colors.size()];
            for (int i = 0; i < colors.length; i++) {
                try {
                    colors[i] = Color.parseColor(adventure.colors.get(i));
                } catch (Exception ignored) {
                }
            }
        }
        return colors;
    }

    /**
     * Synchronized so two threads calling at once cannot each create a manager.
     */
    public static synchronized AdventureManager getInstance() {
        if (instance == null) {
            instance = new AdventureManager();
        }
        return instance;
    }

    /**
     * && binds tighter than ||, so this means COMPLETED status, or else an adventure flagged
     * completed that is not of PREVIEW type; a completed preview therefore counts only once its
     * progress status says so.
     */
    public static synchronized boolean isCompleted(UserAdventure userAdventure) {
        return Progress.ProgressStatus.COMPLETED.equals(userAdventure.progress.status) ||
                userAdventure.adventure.completed &&
                        !Adventure.Type.PREVIEW.equals(userAdventure.adventure.type);
    }

    /**
     * The answer depends only on how many user vintage rows are stored: more than one gives true.
     */
    public static boolean hasMultipleUserRoles() {
        CoreApplication.instance.getWineListPreferences().getStringSet("prefs_user_roles", null);
        return WineDatabaseHelper.getUserVintageDao().count() > 1L;
    }

    /**
     * Linear scan of the progress' completed ids; a null adventure or a null id set counts as not
     * completed.
     */
    public static boolean hasCompletedChallenge(int challengeId, final UserAdventure userAdventure) {
        if (userAdventure != null && userAdventure.progress.completed_challenge_ids != null) {
            for (Integer completedChallengeId : userAdventure.progress.completed_challenge_ids) {
                if (completedChallengeId == challengeId) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasEngagementCard(UserAdventure userAdventure) {
        // Only adventures that are neither started nor completed are offered on an engagement card
        if (Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status) || isCompleted(userAdventure)) {
            return false;
        }
        // Reached only for adventures neither started nor completed; a single ENGAGEMENT_CARD
        // promotion is enough.
        if (userAdventure.adventure.promotions != null) {
            for (Promotion promotion : userAdventure.adventure.promotions) {
                if (Promotion.PromotionType.ENGAGEMENT_CARD.equals(promotion.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Replaces both tables wholesale: every user adventure and adventure row is deleted and the
     * server list reinserted inside one transaction. If an insert throws, endTransaction runs
     * without the success mark, so the deletions roll back too. The in-memory userAdventures list
     * is not touched here.
     */
    public static synchronized void saveUserAdventures(UserAdventures adventures) {
        WineDatabaseHelper.database.beginTransaction();
        WineDatabaseHelper.getUserAdventureDao().deleteAll();
        WineDatabaseHelper.daoSession.getAdventureDao().deleteAll();
        try {
            for (UserAdventureBackend userAdventure : adventures.adventures) {
                // Each row is built from the backend entry's adventure id, progress and
                // timestamps; the adventure itself goes into its own table right after.
                UserAdventure ua = new UserAdventure(null, userAdventure.adventure.id, userAdventure.progress,
                        userAdventure.startedAt, userAdventure.updatedAt, userAdventure.getUserId());
                WineDatabaseHelper.getUserAdventureDao().insert(ua);
                WineDatabaseHelper.daoSession.getAdventureDao().insert(userAdventure.adventure);
            }
            WineDatabaseHelper.database.setTransactionSuccessful();
        } finally {
            WineDatabaseHelper.database.endTransaction();
        }
    }

    /** The challenges that the action on the user vintage completes, completed as they are found. */
    public ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> getChallenges(UserVintage userVintage, Challenge.Action action) {
        return completeMatchingChallenges(userVintage, action);
    }

    /**
     * Performs two blocking network calls with execute(), so it must not run on the main thread. A
     * failed call is only logged and leaves its value null, which matchesRequirements treats as
     * missing data for flavor and structure requirements.
     */
    public ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> completeMatchingChallenges(final UserVintage userVintage,
                                                                                  final Challenge.Action action) {
        Vintage vintage = userVintage.getLocal_vintage();
        if (vintage == null) return new ArrayList<>();
        // wine may be null here; the wine.getId() call below then throws inside the try, the
        // exception is logged, and the taste characteristics stay null.
        Wine wine = vintage.getLocal_wine();

        TasteCharacteristics.Structure structure = null;
        TasteCharacteristics tasteCharacteristics = null;
        try {
            // Structure rated for this user vintage; matchesRequirements prefers it over the
            // wine-level taste structure.
            Response structureResponse = ApiClient.getInstance().getApi().getUserVintageStructure(userVintage.getId()).execute();
            if (structureResponse.isSuccessful()) structure = (TasteCharacteristics.Structure) structureResponse.body();
        } catch (Exception e) {
            Log.e(logTag, "Exception", e);
        }

        try {
            Response tasteCharacteristicsResponse = ApiClient.getInstance().getApi().getTasteCharacteristics(wine.getId()).execute();
            if (tasteCharacteristicsResponse.isSuccessful()) tasteCharacteristics = (TasteCharacteristics) tasteCharacteristicsResponse.body();
        } catch (Exception e) {
            Log.e(logTag, "Exception", e);
        }

        ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> challenges;

        //Find matching challenges
        synchronized (this) {
            // Only challenges whose active flag is set can match, and updateProgress computes that
            // flag, so a challenge in a locked chapter or one already completed is never returned.
            // One action on a vintage can complete challenges in several adventures at once.
            challenges = new ArrayList<>();
            for (UserAdventure ua : userAdventures) {
                List<Chapter> chapters = ua.adventure.chapters;
                if (chapters != null) {
                    for (Chapter chapter : chapters) {
                        for (Challenge challenge : chapter.challenges) {
                            if (challenge.active && action.equals(challenge.action) && matchesRequirements(challenge.requirements, userVintage, structure, tasteCharacteristics)) {
                                challenges.add(new androidx.core.util.Pair<>(ua, challenge));
                            }
                        }
                    }
                }
            }
        }
        if (!challenges.isEmpty()) {
            // For each match the completion date is stamped on the in-memory challenge, and the
            // challenge id is merged into the adventure's local progress and queued for upload. A
            // second job then marks the adventure as started.
            for (androidx.core.util.Pair<UserAdventure, Challenge> userAdventureChallengePair : challenges) {
                userAdventureChallengePair.second.completedDate = new Date();
                saveProgress(userAdventureChallengePair.first, new ProgressBackend(userAdventureChallengePair.second.id));
                markStarted(userAdventureChallengePair.first);
            }
        }

        return challenges;
    }

    /**
     * Replaces the entry with the same adventure id. When the incoming adventure carries details,
     * the stored Adventure object is kept and mergeAdventure copies the new challenge count and
     * vote total into it, so chapters and completion dates already in memory survive. Without a
     * match the adventure is simply appended.
     */
    public synchronized void updateAdventure(UserAdventure adventure) {
        //Remove existing adventure to update
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventure.id != adventure.adventure.id) continue;

            //Keep the stored adventure, merging the new one into it
            if (adventure.adventure.adventureDetails != null) {
                final Adventure storedAdventure = userAdventure.adventure;
                mergeAdventure(adventure.adventure, storedAdventure);
                adventure.adventure = storedAdventure;
            }
            // Removing inside the for-each works only because the loop breaks right after;
            // iterating on would throw ConcurrentModificationException.
            userAdventures.remove(userAdventure);
            break;
        }

        // Images are set up before the adventure becomes visible in the shared list.
        initImages(adventure);

        userAdventures.add(adventure);
    }

    /**
     * Builds an image holder from the badge and card URL strings only when none exists yet. An
     * existing image is left untouched, and a missing URL leaves that slot unset.
     */
    public void initImages(UserAdventure userAdventure) {
        if (userAdventure.adventure.image == null) {
            userAdventure.adventure.image = new ImageBackend();
            if (userAdventure.adventure.badgeImage != null) {
                userAdventure.adventure.image.badge = Uri.parse(userAdventure.adventure.badgeImage);
            }
            if (userAdventure.adventure.cardImage != null) {
                userAdventure.adventure.image.card = Uri.parse(userAdventure.adventure.cardImage);
            }
        }
    }

    /**
     * Every requirement must pass: the first failing one returns false, and an empty array returns
     * true. Cases switch on the attribute's ordinal, so reordering the Requirement.Attribute
     * constants changes which check runs. Ordinals above 16 fall to default and pass.
     */
    public boolean matchesRequirements(Requirement[] requirements, UserVintage userVintage,
                                       TasteCharacteristics.Structure structure, TasteCharacteristics tasteCharacteristics) {
        Vintage vintage = userVintage.getLocal_vintage();
        if (vintage == null) return false;
        Wine wine = vintage.getLocal_wine();
        if (wine == null) return false;

        for (Requirement requirement : requirements) {
            if (requirement.attribute == null)
                return false;
            switch (requirement.attribute.ordinal()) {
                // Wine style, after checking the user's corrections against the wine
                case 0: {
                    List<Integer> values = requirement.integerValues;

                    Object actual = null;

                    // In this case corrections can only veto; they never replace the wine. A
                    // corrected country must equal the wine's country, ignoring case. Corrected
                    // grapes must equal the vintage grapes as a set: corrections [1, 2] against
                    // vintage [2, 1] pass, but against [1, 2, 3] they fail on size.
                    if (userVintage.getLocal_corrections() != null) {
                        if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getCountry())) {
                            actual = userVintage.getLocal_corrections().getCountry();
                        }

                        if (actual != null && !actual.toString().equalsIgnoreCase(getWineCountry(wine))) {
                            // Don't give adventure if the corrected country differs from the wine's country
                            return false;
                        }

                        if (!getGrapeIds(userVintage).isEmpty()) {
                            List<Integer> grapeIds = getVintageGrapeIds(userVintage.getVintage_id(), wine);
                            if (getGrapeIds(userVintage).size() != grapeIds.size() || !getGrapeIds(userVintage).containsAll(grapeIds)) {
                                // Don't give adventure if the corrected grapes differ from the vintage grapes
                                return false;
                            }
                        }
                    }

                    // A wine without a style id never satisfies a style requirement.
                    if (wine.getStyle_id() == null || !values.contains(wine.getStyle_id().intValue())) {
                        return false;
                    }
                }
                break;
                // Wine type, corrected or from the wine
                case 1: {
                    List<Integer> values = requirement.integerValues;
                    // A corrected wine type wins over the wine's own; number() gives the int id
                    // that is compared with the allowed values.
                    int wineTypeId = (userVintage.getLocal_corrections() != null && userVintage.getLocal_corrections().getWine_type_id() != null ?
                            userVintage.getLocal_corrections().getWine_type_id() : wine.getType_id()).number();
                    if (!values.contains(wineTypeId)) {
                        return false;
                    }
                }
                break;
                // Country, corrected or from the wine
                case 2: {
                    List<String> values = requirement.stringValues;
                    Object actual = null;
                    if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getCountry())) {
                        actual = userVintage.getLocal_corrections().getCountry();
                    }
                    if (actual == null) {
                        actual = getWineCountry(wine);
                    }
                    // The lookup is exact and case-sensitive. A wine with no country on either its
                    // region or its winery gives null, which passes only if the list holds null.
                    if (!values.contains(actual)) {
                        return false;
                    }
                }
                break;
                // Grapes
                case 3: {
                    // Corrected grapes, when there are any, replace the vintage grapes entirely.
                    List<Integer> usedGrapeIds;

                    // Get the used grape IDs from the vintage corrections.
                    if (!getGrapeIds(userVintage).isEmpty()) {
                        usedGrapeIds = getGrapeIds(userVintage);

                        // Otherwise, get the grape IDs from wine.
                    } else {
                        usedGrapeIds = getVintageGrapeIds(userVintage.getVintage_id(), wine);
                    }

                    // Every used grape must be allowed: with allowed [1, 2, 3], used [1, 2]
                    // passes, used [1, 4] fails, and an empty used list fails.
                    List<Integer> allowedGrapeIds = requirement.integerValues;

                    // Validates that at least one grape ID is found and that all the grape IDs
                    // are in the allowed list.
                    if (usedGrapeIds.isEmpty() || !allowedGrapeIds.containsAll(usedGrapeIds)) {
                        return false;
                    }
                }
                break;
                // Region, not given when the user corrected the region
                case 4: {
                    List<Integer> values = requirement.integerValues;
                    // Any corrected region name blocks the region requirement outright, whatever
                    // the name is.
                    if (userVintage.getLocal_corrections() != null
                            && !TextUtils.isEmpty(userVintage.getLocal_corrections().getRegion_name())) {
                        return false;
                    }

                    // The wine's own region is preferred; the winery's region is only a fallback.
                    Region wineRegion = wine.getLocal_region();
                    if (wineRegion == null && wine.getLocal_winery() != null) {
                        wineRegion = wine.getLocal_winery().getLocal_region();
                    }

                    if (!(wineRegion != null && values.contains(wineRegion.getId().intValue()))) {
                        return false;
                    }
                }
                break;
                // Review with a note
                case 5:
                    if (userVintage.getLocal_review() == null
                            || TextUtils.isEmpty(userVintage.getLocal_review().getNote())) {
                        return false;
                    }
                    break;
                // Primary flavor group
                case 6: {
                    // Ensures we have the required values.
                    List<String> requirementFlavorGroup = requirement.stringValues;
                    // Only the first string value is the wanted group, and it is compared,
                    // ignoring case, with the first flavor entry alone.
                    String value = requirementFlavorGroup != null && !requirementFlavorGroup.isEmpty() ? requirement.stringValues.get(0) : null;

                    if (value == null || tasteCharacteristics == null || tasteCharacteristics.flavor == null
                            || tasteCharacteristics.flavor.isEmpty()
                            || tasteCharacteristics.flavor.get(0) == null
                            || tasteCharacteristics.flavor.get(0).group == null
                            || !value.equalsIgnoreCase(tasteCharacteristics.flavor.get(0).group.toString())) {
                        return false;
                    }
                }
                break;
                // Structure limits
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16: {
                    // Ordinals 7 to 16 come in pairs that read the same structure field, and
                    // compareAttribute decides from the attribute name whether the value is a
                    // lower or an upper bound. Only the first float value is used.
                    Float requirementFloatValue = null;
                    // Ensures we have the required values.
                    List<Float> requirementFloatValues = requirement.floatValues;
                    if (requirementFloatValues != null && !requirementFloatValues.isEmpty()) {
                        requirementFloatValue = requirement.floatValues.get(0);
                    }

                    if (requirementFloatValue == null) {
                        return false;
                    }

                    Float characteristicsFloatValue = null;

                    // When the user vintage structure was fetched, it is the only source: a null
                    // field in it fails the requirement without falling back to the wine-level
                    // taste structure.
                    if (structure != null) {
                        switch (requirement.attribute.ordinal()) {
                            case 7:
                            case 8:
                                characteristicsFloatValue = structure.acidity;
                                break;

                            case 9:
                            case 10:
                                characteristicsFloatValue = structure.fizziness;
                                break;

                            case 11:
                            case 12:
                                characteristicsFloatValue = structure.intensity;
                                break;

                            case 13:
                            case 14:
                                characteristicsFloatValue = structure.sweetness;
                                break;

                            case 15:
                            case 16:
                                characteristicsFloatValue = structure.tannin;
                                break;
                        }

                        if (characteristicsFloatValue == null || !compareAttribute(requirement.attribute, requirementFloatValue, characteristicsFloatValue)) {
                            return false;
                        }
                    }

                    else {
                        // Without either structure source the requirement fails.
                        if (tasteCharacteristics == null || tasteCharacteristics.structure == null) {
                            return false;
                        }

                        switch (requirement.attribute.ordinal()) {
                            case 7:
                            case 8:
                                characteristicsFloatValue = tasteCharacteristics.structure.acidity;
                                break;

                            case 9:
                            case 10:
                                characteristicsFloatValue = tasteCharacteristics.structure.fizziness;
                                break;

                            case 11:
                            case 12:
                                characteristicsFloatValue = tasteCharacteristics.structure.intensity;
                                break;

                            case 13:
                            case 14:
                                characteristicsFloatValue = tasteCharacteristics.structure.sweetness;
                                break;

                            case 15:
                            case 16:
                                characteristicsFloatValue = tasteCharacteristics.structure.tannin;
                                break;
                        }

                        if (characteristicsFloatValue == null || !compareAttribute(requirement.attribute, requirementFloatValue, characteristicsFloatValue)) {
                            return false;
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
        return true;
    }


    /**
     * Compares a requirement value and an actual value and returns TRUE if the required attribute is satisfied.
     * In case the requirement attribute has a MIN type, TRUE will be returned if the actual value is bigger or equal.
     * In case the requirement attribute has a MAX type, TRUE will be returned if the actual value is smaller or equal.
     */
    public final boolean compareAttribute(Requirement.Attribute attribute, Float requiredValue, Float actualValue) {
        // With an attribute whose name ends in MAX, required 3.0 and actual 2.5 give 3.0 >= 2.5,
        // which is true. Any other name is treated as a minimum, so the same values give false.
        // Both values are unboxed, so callers pass non-null floats.
        return attribute.toString().endsWith("MAX")
                ? requiredValue >= actualValue
                : requiredValue <= actualValue;
    }

    /**
     * Keeps adventures whose status is STARTED and that isCompleted does not count as done, then
     * sorts them with UserAdventureDateComparator. It works on the list passed in, not on
     * userAdventures.
     */
    public synchronized List<UserAdventure> getStartedAdventures(List<UserAdventure> adventures) {
        List<UserAdventure> startedAdventures = new ArrayList<>(adventures.size());
        for (UserAdventure adventure : adventures) {
            if (Progress.ProgressStatus.STARTED.equals(adventure.progress.status)
                    && !isCompleted(adventure)) {
                startedAdventures.add(adventure);
            }
        }
        Collections.sort(startedAdventures, UserAdventureDateComparator.INSTANCE);
        return startedAdventures;
    }

    /**
     * Filters with isCompleted, so a completed non-preview adventure is included whatever its
     * progress status; sorted the same way as started adventures.
     */
    public synchronized List<UserAdventure> getCompletedAdventures(List<UserAdventure> adventures) {
        List<UserAdventure> completedAdventures = new ArrayList<>(adventures.size());
        for (UserAdventure adventure : adventures) {
            if (isCompleted(adventure)) {
                completedAdventures.add(adventure);
            }
        }
        Collections.sort(completedAdventures, UserAdventureDateComparator.INSTANCE);
        return completedAdventures;
    }


    /**
     * Returns the first stored adventure with this id, or null.
     */
    public Adventure findAdventureById(long adventureId) {
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventure.id == adventureId) {
                return userAdventure.adventure;
            }
        }
        return null;
    }


    /**
     * Returns null when no adventure has this id or none of its chapters does.
     */
    public synchronized Chapter findChapter(long adventureId, long chapterId) {
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventure.id == adventureId) {
                List<Chapter> chapters = userAdventure.adventure.chapters;
                if (chapters != null) {
                    for (Chapter chapter : chapters) {
                        if (chapter.id == chapterId) {
                            return chapter;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the chapter after the current one in list order: for chapters 10, 20, 30, current 20
     * gives 30, and current 30 gives null because it is last. A current id not found in the
     * adventure also yields null.
     */
    public synchronized Chapter findNextChapter(long adventureId, long currentChapterId) {
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventure.id != adventureId) continue;
            List<Chapter> chapters = userAdventure.adventure.chapters;
            if (chapters == null) continue;
            int size = chapters.size();
            for (int i = 0; i < size; i++) {
                if (userAdventure.adventure.chapters.get(i).id == currentChapterId) {
                    i++;
                    if (i < size) {
                        return userAdventure.adventure.chapters.get(i);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    public synchronized UserAdventure findUserAdventure(long adventureId) {
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventure.id == adventureId) {
                return userAdventure;
            }
        }
        return null;
    }


    /**
     * Engagement-card adventures in stored order, as judged by hasEngagementCard.
     */
    public synchronized List<UserAdventure> getEngagementAdventures() {
        List<UserAdventure> engagementAdventures = new ArrayList<>();
        for (UserAdventure userAdventure : userAdventures) {
            if (hasEngagementCard(userAdventure)) {
                engagementAdventures.add(userAdventure);
            }
        }
        return engagementAdventures;
    }

    /**
     * Only the user's corrected grapes. With no corrections or an empty corrected list the result
     * is an empty list, never null, and callers test isEmpty to tell that no correction exists.
     */
    public final List<Integer> getGrapeIds(UserVintage userVintage) {
        List<Integer> grapeIds = new ArrayList<>();
        List<Grape> actualGrapes = null;

        // Checks for specific grape IDs from the user vintage corrections.
        if ((userVintage.getLocal_corrections() != null)
                && (userVintage.getLocal_corrections().getGrapeList() != null)
                && !userVintage.getLocal_corrections().getGrapeList().isEmpty()) {
            actualGrapes = userVintage.getLocal_corrections().getGrapeList();
        }

        // Iterates through each grape and add the ID in the resulting list.
        if (actualGrapes != null) {
            for (Grape grape : actualGrapes) {
                grapeIds.add(grape.getId().intValue());
            }
        }
        return grapeIds;
    }

    /**
     * Only grapes making up at least 15 percent of the vintage count: rows of 80, 12 and 8 percent
     * give just the first grape. When no row reaches 15, or the vintage has no rows, every grape
     * of the wine is returned instead.
     */
    public final List<Integer> getVintageGrapeIds(long vintageId, Wine wine) {
        QueryBuilder queryBuilder = WineDatabaseHelper.getGrapeToVintageDao().queryBuilder();
        queryBuilder.where(GrapeToVintageDao.Properties.VintageId.eq(vintageId));
        List<GrapeToVintage> grapeToVintages = queryBuilder.list();
        List<Integer> grapeIds = null;
        if (grapeToVintages != null && !grapeToVintages.isEmpty()) {
            for (GrapeToVintage grapeToVintage : grapeToVintages) {
                if (grapeToVintage.getPercentage().intValue() >= 15) {
                    // The list is created lazily, so null signals that nothing significant was
                    // found and triggers the fallback below.
                    if (grapeIds == null) grapeIds = new ArrayList<>(grapeToVintages.size());
                    grapeIds.add((int) grapeToVintage.getGrapeId());
                }
            }
        }

        // In case no significant vintage grapes where found, take all wine grapes.
        if (grapeIds == null) {
            grapeIds = new ArrayList<>(wine.getGrapeList().size());
            for (Grape grape : wine.getGrapeList()) {
                grapeIds.add(grape.getId().intValue());
            }

        }
        return grapeIds;
    }

    /**
     * The wine's own region country wins; the winery's region country is the fallback, and the
     * result is null when neither is known.
     */
    public final String getWineCountry(final Wine wine) {
        String region = null, winery = null;
        if (wine.getLocal_region() != null) region = wine.getLocal_region().getCountry();
        if (wine.getLocal_winery() != null && wine.getLocal_winery().getLocal_region() != null)
            winery = wine.getLocal_winery().getLocal_region().getCountry();
        return region == null ? winery : region;
    }


    /**
     * True only when updatedAt lies within the last five seconds and not in the future. With now
     * at 12:00:10, 12:00:07 passes; 12:00:04, 12:00:12 and null fail.
     */
    public boolean wasUpdatedRecently(Date updatedAt) {
        long nowInMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, -5);
        return updatedAt != null && nowInMillis >= updatedAt.getTime()
                && calendar.getTime().getTime() <= updatedAt.getTime();
    }


    /**
     * Recomputes derived state from the completed challenge ids. A chapter is unlocked when every
     * dependency challenge is completed, and a challenge is active when its chapter is unlocked
     * and the challenge is not yet completed. completeMatchingChallenges matches only active
     * challenges, so these flags stay stale until this runs again after progress changes.
     */
    public void updateProgress(UserAdventure userAdventure) {
        Date now = new Date();
        Adventure adv = userAdventure.adventure;
        List<Chapter> chapters = adv.chapters;
        if (chapters != null) {
            int challenges = 0, completed = 0;
            // Assumed completed until an incomplete challenge is seen, so a non-null but empty
            // chapter list leaves the adventure marked completed.
            adv.completed = true;

            for (Chapter chapter : chapters) {
                boolean unlocked = true;

                if (chapter.dependencies != null)
                    for (Dependency dependency : chapter.dependencies) {
                        if (!hasCompletedChallenge(dependency.challengeId, userAdventure)) {
                            unlocked = false;
                            break;
                        }
                    }

                chapter.unlocked = unlocked;
                challenges += chapter.challenges.size();

                for (Challenge challenge : chapter.challenges) {
                    boolean completedChallenge = hasCompletedChallenge(challenge.id, userAdventure);
                    challenge.active = chapter.unlocked && !completedChallenge;

                    // unlockDate is stamped the first time any challenge of the chapter is seen
                    // active, and it is never cleared.
                    if (challenge.active && chapter.unlockDate == null)
                        chapter.unlockDate = new Date();

                    if (completedChallenge) {
                        completed++;
                        // startedAt keeps the first time a completion was seen; later calls leave
                        // it alone.
                        if (adv.startedAt == null) adv.startedAt = now;
                        adv.started = true;
                    } else adv.completed = false;
                }
            }

            // Percentage rounded to the nearest whole: 3 of 7 gives 42.86, stored as 43. With no
            // challenges the previous percentage is kept.
            if (challenges > 0)
                adv.completedProgress = Math.round(((float) completed / (float) challenges) * 100f);

            adv.completedChallengesCount = completed;
            adv.allChallengesCount = challenges;
        }
    }

    public interface AdventureObserver {
        /** Called with every stored user adventure once the server's list has been saved. */
        void onWinesLoaded(List list);
    }


    /**
     * Only queues the STARTED status for upload; saveProgress merges nothing but completed ids, so
     * the local progress status does not change here.
     */
    public void markStarted(UserAdventure userAdventure) {
        saveProgress(userAdventure, new ProgressBackend(Progress.ProgressStatus.STARTED));
    }


    /**
     * Copies the challenge count and vote total from the first adventure into the second. It then
     * puts the second into the stored entry with the same id, carrying each challenge's completed
     * date over by challenge id, so challenges with no recorded date end up null. Called from
     * updateAdventure, the second argument is already the stored object, so only the two counts
     * change. Without a matching entry only the counts are copied.
     */
    public synchronized Adventure mergeAdventure(Adventure userAdventure1, Adventure userAdventure2) {
        userAdventure2.challengesCount = userAdventure1.challengesCount;
        userAdventure2.totalVotes = userAdventure1.totalVotes;

        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure.adventure.id != userAdventure2.id) continue;

            //Save completed dates
            SparseArray<Date> completedDates = new SparseArray<>();
            List<Chapter> chapters = userAdventure.adventure.chapters;
            if (chapters != null) {
                for (Chapter chapter : chapters) {
                    List<Challenge> challenges = chapter.challenges;
                    if (challenges != null) {
                        for (Challenge challenge : challenges) {
                            completedDates.put(challenge.id, challenge.completedDate);
                        }
                    }
                }
            }

            userAdventure.adventure = userAdventure2;

            if (completedDates.size() > 0) {
                List<Chapter> newChapters = userAdventure.adventure.chapters;

                if (newChapters != null) {
                    for (Chapter chapter : newChapters) {
                        List<Challenge> challenges = chapter.challenges;
                        if (challenges != null) {
                            for (Challenge challenge : challenges) {
                                challenge.completedDate = completedDates.get(challenge.id);
                            }
                        }
                    }
                }
            }
            break;
        }
        return userAdventure2;
    }


    /**
     * Merges the completed ids into the local progress set first, so hasCompletedChallenge sees
     * them at once, then queues VoteProgressJob with the adventure id and the progress. The
     * HashSet keeps repeated ids from piling up. Progress without completed ids, such as a status
     * change, only queues the job.
     */
    public final void saveProgress(final UserAdventure userAdventure, final Progress progress) {
        if (progress.completed_challenge_ids != null && !progress.completed_challenge_ids.isEmpty()) {
            if (userAdventure.progress.completed_challenge_ids == null) {
                userAdventure.progress.completed_challenge_ids = new HashSet<>();
            }
            userAdventure.progress.completed_challenge_ids.addAll(progress.completed_challenge_ids);
        }

        MainApplication.sessionManager.addJobInBackground(new VoteProgressJob(userAdventure.adventure.id, progress));
    }

}
