/*
 * Chapter content item of type FOOTER_CHALLENGE_INFO. It carries the adventure id, the chapter
 * number and the chapter, and its constructor sets the type field inherited from
 * ChapterContentItemBase.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

public class FooterChallengeInfoBand extends ChapterContentItemBase {
   public final int      chapterNumber;
   public final Chapter  chapter;
   /**
    * Unlike the other fields this one is not final, so it can be changed after construction.
    */
   public       long     adventureId;


   public FooterChallengeInfoBand(long aAdventureId, int aChapterNumber, Chapter aChapter)
   {
      adventureId   = aAdventureId;
      type          = Adventure.ItemType.FOOTER_CHALLENGE_INFO;
      chapterNumber = aChapterNumber;
      chapter       = aChapter;
   }
}
