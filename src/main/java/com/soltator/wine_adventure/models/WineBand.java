package com.soltator.wine_adventure.models;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ExploreBand;

/**
 * Wine band to show a wine in reference to the adventure.
 */
public class WineBand extends ExploreBand {


   /**
    * Sets the item type to WINE_BAND; headline is filled from the "headline" JSON key by Gson.
    */
   public WineBand()
   {
      type = Adventure.ItemType.WINE_BAND;
   }

   @SerializedName("headline")
   public String headline;

}
