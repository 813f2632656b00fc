/*
 * Holds integer ids as public static, non-final fields on an abstract class: lettered literal
 * numbers first, then named copies of R.string entries. Each read fetches the current value at run
 * time, and an assignment anywhere is seen by every later reader. All initializers run in written
 * order when the class is first initialized.
 */
package com.torvinia.health;

public abstract class ResourceIdsSecondary {
   /**
    * The capitals here stop at upperW, and every one lies above every lower-case value; for
    * example, upperA is 2131821018 and lowerZ is 2131821009. They rise with the letter but
    * unevenly, with upperD at 2131821030 and upperE at 2131821057. Runs such as upperE through
    * upperQ are consecutive.
    */
   public static int upperA = 2131821018;
   public static int upperB = 2131821019;
   public static int upperC = 2131821027;
   public static int upperD = 2131821030;
   public static int upperE = 2131821057;
   public static int upperF = 2131821058;
   public static int upperG = 2131821059;
   public static int upperH = 2131821060;
   public static int upperI = 2131821061;
   public static int upperJ = 2131821062;
   public static int upperK = 2131821063;
   public static int upperL = 2131821064;
   public static int upperM = 2131821065;
   public static int upperN = 2131821066;
   public static int upperO = 2131821067;
   public static int upperP = 2131821068;
   public static int upperQ = 2131821069;

   public static int upperR = 2131821071;
   public static int upperS = 2131821072;
   public static int upperT = 2131821073;
   public static int upperU = 2131821074;
   public static int upperV = 2131821075;
   public static int upperW = 2131821076;
   /**
    * lowerA to lowerK are consecutive, 2131820544 to 2131820554. The values after that climb
    * unevenly to lowerZ 2131821009, and no two numeric fields share a value.
    */
   public static int lowerA = 2131820544;
   public static int lowerB = 2131820545;
   public static int lowerC = 2131820546;
   public static int lowerD = 2131820547;
   public static int lowerE = 2131820548;

   public static int lowerF = 2131820549;
   public static int lowerG = 2131820550;
   public static int lowerH = 2131820551;


   public static int lowerI = 2131820552;
   public static int lowerJ = 2131820553;

   public static int lowerK = 2131820554;
   public static int lowerL = 2131820582;

   public static int lowerM = 2131820583;
   public static int lowerN = 2131820585;
   public static int lowerO = 2131820586;

   public static int lowerP = 2131820587;

   public static int lowerQ = 2131820589;

   /**
    * lowerQ is 2131820589 and lowerR is 2131820973, a jump of 384, so a value cannot be inferred
    * from its neighbour's.
    */
   public static int lowerR = 2131820973;
   public static int lowerS = 2131820975;

   public static int lowerT = 2131820983;
   public static int lowerU = 2131820988;


   public static int lowerV = 2131820997;

   public static int lowerW = 2131820999;
   public static int lowerX = 2131821005;


   public static int lowerY = 2131821006;


   public static int lowerZ = 2131821009;

   // Named members the code reads, each set from R. Two members whose names lead to one resource name share its value.
   public static int callPhoneHint = R.string.call_phone_hint;
   public static int cameraHint = R.string.camera_hint;
   public static int categoryId = R.string.category_id;
   public static int chatErrorText = R.string.chat_error_text;
   public static int check_version_code_often = R.string.check_version_code_often;
   public static int code_already_booked = R.string.code_already_booked;
   public static int code_booking_success = R.string.code_booking_success;
   public static int code_error = R.string.code_error;
   public static int code_invalid_phone = R.string.code_invalid_phone;
   public static int code_sms_sent = R.string.code_sms_sent;
   public static int code_sms_too_frequent = R.string.code_sms_too_frequent;
   public static int code_success = R.string.code_success;
   public static int code_time_full = R.string.code_time_full;
   /**
    * e, O and V copy R.string.e, R.string.upper_o and R.string.upper_v. They are assigned
    * independently of the numeric upper and lower fields above.
    */
   public static int e = R.string.e;
   public static int emptyBrandText = R.string.empty_brand_text;
   public static int emptySchemeText = R.string.empty_scheme_text;
   public static int HEALTH_H_CATEGORY_YUNDONGDUANLIAN = R.string.health_h_category_yundongduanlian;
   public static int HEALTH_H_YES = R.string.health_h_yes;
   public static int health_item_blood_pressure = R.string.health_item_blood_pressure;
   public static int health_item_blood_sugar = R.string.health_item_blood_sugar;
   public static int health_item_cholesterol = R.string.health_item_cholesterol;
   public static int health_item_triglyceride = R.string.health_item_triglyceride;
   public static int health_item_uric_acid = R.string.health_item_uric_acid;
   public static int no_phone_number = R.string.no_phone_number;
   public static int O = R.string.upper_o;
   public static int permissionCallPhone = R.string.permission_call_phone;
   public static int permissionCamera = R.string.permission_camera;
   public static int permissionRecordAudio = R.string.permission_record_audio;
   public static int phone_num_invalid = R.string.phone_num_invalid;
   public static int recordAudioHint = R.string.record_audio_hint;
   public static int result_card_mismatch = R.string.result_card_mismatch;
   public static int result_invalid_card = R.string.result_invalid_card;
   public static int result_success = R.string.result_success;
   public static int share_content_primary = R.string.share_content_primary;
   public static int share_content_secondary = R.string.share_content_secondary;
   /**
    * success, success_code and result_success read three different R.string names, so they are not
    * bound to share a value.
    */
   public static int success = R.string.success;
   public static int success_code = R.string.success_code;
   public static int successCode = R.string.success_code;
   public static int V = R.string.upper_v;
   public static int yinshiyingyangCategoryId = R.string.yinshiyingyang_category_id;
}
