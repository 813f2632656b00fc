package com.torvinia.health;

/**
 * Holds a single ID. The field is not final, so it is read at run time.
 */
public abstract class ResourceIdsDimen {
   public static int lowerA = 2131689476;
}
