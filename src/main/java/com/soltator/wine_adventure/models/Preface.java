/*
 * Chapter content item of type PREFACE carrying one final text string.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

public class Preface extends ChapterContentItemBase {
   public final String     text;

   public Preface(String aText)
   {
      type = Adventure.ItemType.PREFACE;
      text = aText;
   }
}
