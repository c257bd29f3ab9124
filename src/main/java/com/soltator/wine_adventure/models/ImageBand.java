package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

import v.b.b.r_2;

/**
 * Image item built either from text or from a node; whichever constructor is used, the other field
 * stays null.
 */
public class ImageBand extends ChapterContentItemBase {
   public String      text;
   public r_2         node;

   public ImageBand(String aText)
   {
      type = Adventure.ItemType.IMAGE_BAND;
      text = aText;
   }
   public ImageBand(r_2 aNode)
   {
      type = Adventure.ItemType.IMAGE_BAND;
      node = aNode;
   }
}
