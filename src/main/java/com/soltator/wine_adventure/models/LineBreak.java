/*
 * Chapter content item with no data of its own, only the LINE_BREAK type.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

public class LineBreak extends ChapterContentItemBase {

   public LineBreak()
   {
      type = Adventure.ItemType.LINE_BREAK;
   }
}
