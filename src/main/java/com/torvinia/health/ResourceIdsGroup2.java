package com.torvinia.health;

// Resource ids, named after their hex values.
public abstract class ResourceIdsGroup2 {
   /**
    * 0x7f070002 = 2131165186; each value matches its hex name.
    */
   public static int res_7f070002 = 2131165186;
   public static int res_7f070003 = 2131165187;

   public ResourceIdsGroup2() {
   }

   // Named members the code reads, each set from R.
   public static int modeColorPrimary = R.color.mode_color_primary;
   public static int modeColorSecondary = R.color.mode_color_secondary;
}
