/*
 * Holds small index numbers and two int arrays as public static, non-final fields, so any code can
 * reassign them or change array elements in place. codeA and codeB have no initializer and start
 * at 0.
 */
package com.torvinia.health;

public abstract class StyleableResourceIds {
   public static int codeA;
   public static int codeOne = 1;
   public static int codeFive = 5;
   public static int codeSix = 6;
   public static int codeSeven = 7;
   public static int codeEight = 8;
   public static int codeNine = 9;
   public static int codeTen = 10;
   public static int codeEleven = 11;
   public static int codeTwelve = 12;
   public static int codeThirteen = 13;
   public static int codeFourteen = 14;
   public static int codeFifteen = 15;
   public static int codeSixteen = 16;
   public static int codeSeventeen = 17;
   public static int codeEighteen = 18;
   public static int codeNineteen = 19;
   public static int attributeCodeA = 20;
   public static int codeTwentyOne = 21;
   public static int codeTwentyTwo = 22;
   public static int codeB;

   public static int codeOneAlt = 1;
   public static int codeTwo = 2;
   public static int codeThree = 3;
   /**
    * This array holds 23 ascending entries, so every value from codeA to codeTwentyTwo (0 to 22)
    * is a valid index into it. styleIdArray holds 4 entries, so indices 0 to 3 fit it, matching
    * codeB through codeThree.
    */
   public static int[] attributeIdArray = {2130968631,
     2130968638, 2130968641, 2130968642, 2130968643,
     2130968644, 2130968646, 2130968711, 2130968712,
     2130969213, 2130969215, 2130969217, 2130969476,
     2130969623, 2130969759, 2130969857, 2130969952,
     2130970045, 2130970046, 2130970047, 2130970055,
     2130970056, 2130970057};
   public static int[] styleIdArray = {2130969196, 2130969224,
     2130969257, 2130970061};
}
