/*
 * Holds ids as static ints: a run of literal values, declared partly out of numeric order, and
 * eight tool_ fields copied from R.integer when the class initialises.
 */
package com.torvinia.health;

// Resource ids, named after their hex values.
public abstract class ResourceIdsGroup4 {
   /**
    * Plain literals that do not follow R. Being non-final, they are not compile-time constants:
    * they cannot be switch case labels, and an assignment anywhere changes them for all readers.
    */
   public static int res_7f0b0067 = 2131427431;
   public static int res_7f0b0068 = 2131427432;
   public static int res_7f0b0069 = 2131427433;
   public static int res_7f0b006a = 2131427434;
   public static int res_7f0b006b = 2131427435;
   public static int res_7f0b006c = 2131427436;
   public static int res_7f0b006d = 2131427437;
   public static int res_7f0b006e = 2131427438;
   public static int res_7f0b006f = 2131427439;
   public static int res_7f0b0070 = 2131427440;
   public static int res_7f0b0071 = 2131427441;
   public static int res_7f0b0072 = 2131427442;
   public static int res_7f0b0073 = 2131427443;
   public static int res_7f0b0074 = 2131427444;
   public static int res_7f0b0075 = 2131427445;
   public static int res_7f0b0076 = 2131427446;
   public static int res_7f0b0077 = 2131427447;
   public static int res_7f0b0078 = 2131427448;
   public static int res_7f0b0079 = 2131427449;
   public static int res_7f0b007a = 2131427450;
   public static int res_7f0b007b = 2131427451;
   public static int res_7f0b007c = 2131427452;
   public static int res_7f0b007d = 2131427453;
   public static int res_7f0b007e = 2131427454;
   public static int res_7f0b007f = 2131427455;
   public static int res_7f0b0080 = 2131427456;
   /**
    * From here the 004d to 0066 entries are interleaved with the rest of the 0067 to 008b run.
    * Each initialiser is a literal, so the order of declaration has no effect on any value.
    */
   public static int res_7f0b004d = 2131427405;
   public static int res_7f0b0081 = 2131427457;
   public static int res_7f0b004e = 2131427406;
   public static int res_7f0b0082 = 2131427458;
   public static int res_7f0b004f = 2131427407;
   public static int res_7f0b0083 = 2131427459;
   public static int res_7f0b0050 = 2131427408;
   public static int res_7f0b0084 = 2131427460;
   public static int res_7f0b0051 = 2131427409;
   public static int res_7f0b0085 = 2131427461;
   public static int res_7f0b0052 = 2131427410;
   public static int res_7f0b0086 = 2131427462;
   public static int res_7f0b0053 = 2131427411;
   public static int res_7f0b0087 = 2131427463;
   public static int res_7f0b0054 = 2131427412;
   public static int res_7f0b0088 = 2131427464;
   public static int res_7f0b0055 = 2131427413;
   public static int res_7f0b0089 = 2131427465;
   public static int res_7f0b0056 = 2131427414;
   public static int res_7f0b008a = 2131427466;
   public static int res_7f0b0057 = 2131427415;
   public static int res_7f0b008b = 2131427467;
   public static int res_7f0b0058 = 2131427416;
   public static int res_7f0b0059 = 2131427417;
   public static int res_7f0b005a = 2131427418;
   public static int res_7f0b005b = 2131427419;
   public static int res_7f0b005c = 2131427420;
   public static int res_7f0b005d = 2131427421;
   public static int res_7f0b005e = 2131427422;
   public static int res_7f0b005f = 2131427423;
   public static int res_7f0b0060 = 2131427424;
   public static int res_7f0b0061 = 2131427425;
   public static int res_7f0b0062 = 2131427426;
   public static int res_7f0b0063 = 2131427427;
   public static int res_7f0b0064 = 2131427428;
   public static int res_7f0b0065 = 2131427429;
   public static int res_7f0b0066 = 2131427430;

   /**
    * The class is abstract and every member is static, so this constructor runs only for a
    * subclass.
    */
   public ResourceIdsGroup4() {
   }

   // Named members the code reads, each set from R.
   public static int tool_ear_acupoint = R.integer.tool_ear_acupoint;
   public static int tool_fuyang_can = R.integer.tool_fuyang_can;
   public static int tool_negative_pressure = R.integer.tool_negative_pressure;
   public static int tool_skin_analysis = R.integer.tool_skin_analysis;
   public static int tool_songjiang_paste = R.integer.tool_songjiang_paste;
   public static int tool_wenyang = R.integer.tool_wenyang;
   public static int tool_wuzang_moxibustion = R.integer.tool_wuzang_moxibustion;
   public static int tool_zhixin = R.integer.tool_zhixin;
}
