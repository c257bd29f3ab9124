/*
 * Chapter content item of type HEADER_BAND holding an adventure id, a chapter number and a
 * chapter. The constructor sets the inherited type field; only adventureId can be reassigned
 * later.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

public class HeaderBand extends ChapterContentItemBase {
   public final int      chapterNumber;
   public final Chapter  chapter;
   public       long     adventureId;

   public HeaderBand(long aAdventureId, int aChapterNumber, Chapter aChapter)
   {
      adventureId   = aAdventureId;
      type          = Adventure.ItemType.HEADER_BAND;
      chapterNumber = aChapterNumber;
      chapter       = aChapter;
   }
}
