/*
 * Chapter content item of type TAKE_QUIZ that binds a Challenge to its adventure id and chapter
 * id. Note that the chapter here is identified by id, not by number; all three fields are final.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

public class TakeQuizBand extends ChapterContentItemBase {
   public final  long      adventureId;
   public final  Challenge challenge;
   public final  long      chapterId;

   public TakeQuizBand(long aAdventureId, long aChapterId, Challenge aChallenge)
   {
      type        = Adventure.ItemType.TAKE_QUIZ;
      adventureId = aAdventureId;
      chapterId   = aChapterId;
      challenge   = aChallenge;
   }
}
