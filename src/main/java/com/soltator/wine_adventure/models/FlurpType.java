/*
 * Five constants, each holding a fixed integer id from 1 to 5 that getId returns.
 */
package com.soltator.wine_adventure.models;

/**
 * Enum to keep flurp types.
 */
public enum
FlurpType
{
   Type_1(1),
   Type_2(2),
   Type_3(3),
   Type_4(4),
   Type_5(5);

   private final int id;

   FlurpType(int id)
   {
      this.id = id;
   }

   public int getId()
   {
      return id;
   }
}
