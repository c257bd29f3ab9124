/*
 * Chapter content item of type IMAGE_BAND built from either a text string or a commonmark Node.
 * Whichever field the chosen constructor does not set stays null.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

import org.commonmark.node.Node;

public class ImageBand extends ChapterContentItemBase {
   public String      text;
   public Node         node;

   public ImageBand(String aText)
   {
      type = Adventure.ItemType.IMAGE_BAND;
      text = aText;
   }
   public ImageBand(Node aNode)
   {
      type = Adventure.ItemType.IMAGE_BAND;
      node = aNode;
   }
}
