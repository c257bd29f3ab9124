/*
 * Chapter content item of type NEXT_CHALLENGE_HINT. It holds the adventure id together with the
 * number and Chapter of the current chapter, which is the one passed in, not a following one. Only
 * adventureId can be reassigned.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

public class NextChallengeHintBand extends ChapterContentItemBase {
   public final int      currentChapterNumber;
   public final Chapter  currentChapter;
   public       long     adventureId;


   public NextChallengeHintBand(long aAdventureId, int aChapterNumber, Chapter aChapter)
   {
      adventureId          = aAdventureId;
      type                 = Adventure.ItemType.NEXT_CHALLENGE_HINT;
      currentChapterNumber = aChapterNumber;
      currentChapter       = aChapter;
   }
}
