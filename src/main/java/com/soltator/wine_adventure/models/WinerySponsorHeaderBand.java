/*
 * Chapter content item of type WINERY_SPONSOR_HEADER that holds one final Winery reference given
 * at construction.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.models.ChapterContentItemBase;

public class WinerySponsorHeaderBand extends ChapterContentItemBase {
   public final Winery winery;

   public WinerySponsorHeaderBand(Winery aWinery)
   {
      type   = Adventure.ItemType.WINERY_SPONSOR_HEADER;
      winery = aWinery;
   }
}
