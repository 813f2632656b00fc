package com.torvinia.health;

/**
 * Holds a single ID. The field is not final, so it is read at run time.
 */
public abstract class ResourceIdsDimen {
   public static int lowerA = 2131689476;

   // Named members the code reads, each set from R.
   public static int icon_a1 = R.mipmap.icon_a1;
}
