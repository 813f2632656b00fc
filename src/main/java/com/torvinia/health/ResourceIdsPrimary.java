/*
 * Holds integer ids as public static fields on an abstract class, so code reads them through the
 * class name and never through an instance. The first group gives literal numbers to letter names,
 * some bare and some with a digit suffix from 0 to 3. The second group copies R.layout entries
 * into descriptive names. No field is final, so none is a compile-time constant: readers fetch the
 * current value at run time, switch case labels cannot use them, and an assignment from anywhere
 * changes what every later reader sees. Every initializer, including the R.layout reads, runs in
 * the order written when the class is first initialized.
 */
package com.torvinia.health;

/**
 * The class cannot be instantiated directly, and it declares no abstract methods. Other classes in
 * this package also declare a field named lowerA, each with a different number: 2131558428 here,
 * 2131820544 in ResourceIdsSecondary, 2131886528 in ResourceIdsMisc and 2131689476 in
 * ResourceIdsDimen. The class name that qualifies a read therefore decides which id is used.
 */
public abstract class ResourceIdsPrimary {
   /**
    * The numeric values rise strictly from block to block in this order: bare lower-case letters,
    * bare capitals, then lower-case and capitals with suffix 0, then suffixes 1, 2 and 3. Within
    * each block they rise with the letter. As a result, no two of these 251 numbers are equal.
    */
   public static int upperA = 2131558454;
   public static int upperA0 = 2131558508;
   public static int upperA1 = 2131558607;
   /**
    * upperA2 through upperZ2 run from 2131558662 to 2131558687 with no gap. Within this block
    * only, upperA2 plus the letter's zero-based position gives that letter's value; for example,
    * upperC2 = 2131558662 + 2 = 2131558664.
    */
   public static int upperA2 = 2131558662;
   public static int upperA3 = 2131558716;
   public static int upperB = 2131558455;
   public static int upperB0 = 2131558509;
   public static int upperB1 = 2131558608;
   public static int upperB2 = 2131558663;
   public static int upperB3 = 2131558717;
   public static int upperC = 2131558456;
   public static int upperC0 = 2131558510;
   public static int upperC1 = 2131558609;
   public static int upperC2 = 2131558664;
   public static int upperC3 = 2131558718;
   public static int upperD = 2131558457;
   public static int upperD0 = 2131558511;
   public static int upperD1 = 2131558610;
   public static int upperD2 = 2131558665;
   public static int upperD3 = 2131558719;
   public static int upperE = 2131558458;
   public static int upperE0 = 2131558512;
   public static int upperE1 = 2131558611;
   public static int upperE2 = 2131558666;
   public static int upperE3 = 2131558720;
   public static int upperF = 2131558459;
   public static int upperF0 = 2131558513;
   public static int upperF1 = 2131558612;
   public static int upperF2 = 2131558667;
   public static int upperF3 = 2131558721;
   public static int upperG = 2131558460;
   public static int upperG0 = 2131558514;
   public static int upperG1 = 2131558613;
   public static int upperG2 = 2131558668;
   public static int upperG3 = 2131558722;
   public static int upperH = 2131558461;
   public static int upperH0 = 2131558515;
   public static int upperH1 = 2131558614;
   public static int upperH2 = 2131558669;
   public static int upperH3 = 2131558723;
   public static int upperI = 2131558462;
   public static int upperI0 = 2131558516;
   public static int upperI1 = 2131558615;
   public static int upperI2 = 2131558670;
   public static int upperI3 = 2131558724;
   public static int upperJ = 2131558463;
   public static int upperJ0 = 2131558517;
   public static int upperJ1 = 2131558616;
   public static int upperJ2 = 2131558671;
   public static int upperJ3 = 2131558725;
   public static int upperK = 2131558464;
   public static int upperK0 = 2131558518;
   public static int upperK1 = 2131558617;
   public static int upperK2 = 2131558672;
   public static int upperK3 = 2131558726;
   public static int upperL = 2131558465;
   public static int upperL0 = 2131558519;
   public static int upperL1 = 2131558618;
   public static int upperL2 = 2131558673;
   public static int upperL3 = 2131558727;
   public static int upperM = 2131558466;
   /**
    * upperL0 is 2131558519 and upperM0 is 2131558521, so the 0-suffixed capitals are not one apart
    * throughout. upperA0 + 12 gives 2131558520, which no field in this class holds.
    */
   public static int upperM0 = 2131558521;
   public static int upperM1 = 2131558619;
   public static int upperM2 = 2131558674;
   public static int upperM3 = 2131558728;
   public static int upperN = 2131558467;
   public static int upperN0 = 2131558522;
   public static int upperN1 = 2131558620;
   public static int upperN2 = 2131558675;
   public static int upperN3 = 2131558729;
   public static int upperO = 2131558468;
   public static int upperO0 = 2131558523;
   public static int upperO1 = 2131558621;
   public static int upperO2 = 2131558676;
   public static int upperO3 = 2131558730;
   public static int upperP = 2131558469;
   public static int upperP0 = 2131558524;
   public static int upperP1 = 2131558622;
   public static int upperP2 = 2131558677;
   public static int upperP3 = 2131558731;
   public static int upperQ = 2131558470;
   public static int upperQ0 = 2131558525;
   public static int upperQ1 = 2131558623;
   public static int upperQ2 = 2131558678;
   /**
    * upperQ3 is 2131558734, three above upperP3's 2131558731. Up to upperP3, the 3-suffixed
    * capitals climb by one from 2131558716.
    */
   public static int upperQ3 = 2131558734;
   public static int upperR = 2131558471;
   public static int upperR0 = 2131558526;
   public static int upperR1 = 2131558624;
   public static int upperR2 = 2131558679;
   /**
    * From upperR onward, each capital has only the bare, 0, 1 and 2 forms. upperR3 through upperZ3
    * do not exist, so a reference to any of them does not compile.
    */
   public static int upperS = 2131558472;
   public static int upperS0 = 2131558527;
   public static int upperS1 = 2131558625;
   public static int upperS2 = 2131558680;
   public static int upperT = 2131558473;
   public static int upperT0 = 2131558528;
   /**
    * upperS1 is 2131558625 and upperT1 is 2131558628, a step of three. The other 1-suffixed
    * capitals, from upperA1 2131558607 to upperZ1 2131558634, climb by one.
    */
   public static int upperT1 = 2131558628;
   public static int upperT2 = 2131558681;
   /**
    * upperT is 2131558473 and upperU is 2131558475. The bare capitals are consecutive on each side
    * of this one skipped value, and upperZ ends at 2131558480.
    */
   public static int upperU = 2131558475;
   public static int upperU0 = 2131558529;
   public static int upperU1 = 2131558629;
   public static int upperU2 = 2131558682;
   public static int upperV = 2131558476;
   public static int upperV0 = 2131558530;
   public static int upperV1 = 2131558630;
   public static int upperV2 = 2131558683;
   public static int upperW = 2131558477;
   public static int upperW0 = 2131558531;
   public static int upperW1 = 2131558631;
   public static int upperW2 = 2131558684;
   public static int upperX = 2131558478;
   public static int upperX0 = 2131558532;
   public static int upperX1 = 2131558632;
   public static int upperX2 = 2131558685;
   public static int upperY = 2131558479;
   public static int upperY0 = 2131558533;
   public static int upperY1 = 2131558633;
   public static int upperY2 = 2131558686;
   public static int upperZ = 2131558480;
   public static int upperZ0 = 2131558534;
   public static int upperZ1 = 2131558634;
   public static int upperZ2 = 2131558687;
   /**
    * Bare lower-case letters run without a gap from lowerA 2131558428 to lowerZ 2131558453, which
    * is one below upperA. This block holds the smallest numbers in the class.
    */
   public static int lowerA = 2131558428;
   /**
    * The 0-suffixed lower-case letters start at 2131558481, one above upperZ. They are consecutive
    * except between lowerH0 2131558488 and lowerI0 2131558490.
    */
   public static int lowerA0 = 2131558481;
   public static int lowerA1 = 2131558535;
   public static int lowerA2 = 2131558635;
   public static int lowerA3 = 2131558688;
   public static int lowerB = 2131558429;
   public static int lowerB0 = 2131558482;
   /**
    * lowerA1 is 2131558535 but lowerB1 is 2131558559, 24 higher. The values then rise by one to
    * lowerI1 2131558566 and jump again at lowerJ1 (2131558575), lowerR1 (2131558584) and lowerZ1
    * (2131558606). A 1-suffixed value cannot be computed from lowerA1 plus a letter position.
    */
   public static int lowerB1 = 2131558559;
   public static int lowerB2 = 2131558636;
   public static int lowerB3 = 2131558689;
   public static int lowerC = 2131558430;
   public static int lowerC0 = 2131558483;
   public static int lowerC1 = 2131558560;
   public static int lowerC2 = 2131558637;
   public static int lowerC3 = 2131558690;
   public static int lowerD = 2131558431;
   public static int lowerD0 = 2131558484;
   public static int lowerD1 = 2131558561;
   public static int lowerD2 = 2131558638;
   public static int lowerD3 = 2131558691;
   public static int lowerE = 2131558432;
   public static int lowerE0 = 2131558485;
   public static int lowerE1 = 2131558562;
   public static int lowerE2 = 2131558639;
   public static int lowerE3 = 2131558692;
   public static int lowerF = 2131558433;
   public static int lowerF0 = 2131558486;
   public static int lowerF1 = 2131558563;
   /**
    * lowerE2 is 2131558639 and lowerF2 is 2131558641. Apart from this step of two, the 2-suffixed
    * lower-case values climb by one up to lowerZ2 2131558661.
    */
   public static int lowerF2 = 2131558641;
   public static int lowerF3 = 2131558693;
   public static int lowerG = 2131558434;
   public static int lowerG0 = 2131558487;
   public static int lowerG1 = 2131558564;
   public static int lowerG2 = 2131558642;
   public static int lowerG3 = 2131558694;
   public static int lowerH = 2131558435;
   public static int lowerH0 = 2131558488;
   public static int lowerH1 = 2131558565;
   public static int lowerH2 = 2131558643;
   public static int lowerH3 = 2131558695;
   public static int lowerI = 2131558436;
   public static int lowerI0 = 2131558490;
   public static int lowerI1 = 2131558566;
   public static int lowerI2 = 2131558644;
   public static int lowerI3 = 2131558696;
   public static int lowerJ = 2131558437;
   public static int lowerJ0 = 2131558491;
   public static int lowerJ1 = 2131558575;
   public static int lowerJ2 = 2131558645;
   public static int lowerJ3 = 2131558697;
   public static int lowerK = 2131558438;
   public static int lowerK0 = 2131558492;
   public static int lowerK1 = 2131558576;
   public static int lowerK2 = 2131558646;
   /**
    * lowerJ3 is 2131558697, lowerK3 is 2131558699 and lowerL3 is 2131558701, making two steps of
    * two. The rest of the block rises by one, from lowerA3 2131558688 to lowerZ3 2131558715.
    */
   public static int lowerK3 = 2131558699;
   public static int lowerL = 2131558439;
   public static int lowerL0 = 2131558493;
   public static int lowerL1 = 2131558577;
   public static int lowerL2 = 2131558647;
   public static int lowerL3 = 2131558701;
   public static int lowerM = 2131558440;
   public static int lowerM0 = 2131558494;
   public static int lowerM1 = 2131558578;
   public static int lowerM2 = 2131558648;
   public static int lowerM3 = 2131558702;
   public static int lowerN = 2131558441;
   public static int lowerN0 = 2131558495;
   public static int lowerN1 = 2131558579;
   public static int lowerN2 = 2131558649;
   public static int lowerN3 = 2131558703;
   public static int lowerO = 2131558442;
   public static int lowerO0 = 2131558496;
   public static int lowerO1 = 2131558580;
   public static int lowerO2 = 2131558650;
   public static int lowerO3 = 2131558704;
   public static int lowerP = 2131558443;
   public static int lowerP0 = 2131558497;
   public static int lowerP1 = 2131558581;
   public static int lowerP2 = 2131558651;
   public static int lowerP3 = 2131558705;
   public static int lowerQ = 2131558444;
   public static int lowerQ0 = 2131558498;
   public static int lowerQ1 = 2131558582;
   public static int lowerQ2 = 2131558652;
   public static int lowerQ3 = 2131558706;
   public static int lowerR = 2131558445;
   public static int lowerR0 = 2131558499;
   public static int lowerR1 = 2131558584;
   public static int lowerR2 = 2131558653;
   public static int lowerR3 = 2131558707;
   public static int lowerS = 2131558446;
   public static int lowerS0 = 2131558500;
   public static int lowerS1 = 2131558585;
   public static int lowerS2 = 2131558654;
   public static int lowerS3 = 2131558708;
   public static int lowerT = 2131558447;
   public static int lowerT0 = 2131558501;
   public static int lowerT1 = 2131558586;
   public static int lowerT2 = 2131558655;
   public static int lowerT3 = 2131558709;
   public static int lowerU = 2131558448;
   public static int lowerU0 = 2131558502;
   public static int lowerU1 = 2131558587;
   public static int lowerU2 = 2131558656;
   public static int lowerU3 = 2131558710;
   public static int lowerV = 2131558449;
   public static int lowerV0 = 2131558503;
   public static int lowerV1 = 2131558588;
   public static int lowerV2 = 2131558657;
   public static int lowerV3 = 2131558711;
   public static int lowerW = 2131558450;
   public static int lowerW0 = 2131558504;
   public static int lowerW1 = 2131558589;
   public static int lowerW2 = 2131558658;
   public static int lowerW3 = 2131558712;
   public static int lowerX = 2131558451;
   public static int lowerX0 = 2131558505;
   public static int lowerX1 = 2131558590;
   public static int lowerX2 = 2131558659;
   public static int lowerX3 = 2131558713;
   public static int lowerY = 2131558452;
   public static int lowerY0 = 2131558506;
   public static int lowerY1 = 2131558591;
   public static int lowerY2 = 2131558660;
   public static int lowerY3 = 2131558714;
   public static int lowerZ = 2131558453;
   public static int lowerZ0 = 2131558507;
   public static int lowerZ1 = 2131558606;
   public static int lowerZ2 = 2131558661;
   public static int lowerZ3 = 2131558715;

   // Named members the code reads, each set from R. Two members whose names lead to one resource name share its value.
   public static int activity_activ_detail = R.layout.activity_activ_detail;
   /**
    * Unlike the literal numbers above, these fields take their numbers from R at class
    * initialization, so no value appears in this file. Each Java name is free text, and only the
    * R.layout name on the right decides which id a field receives.
    */
   public static int activity_add_family_member = R.layout.activity_add_family_member;
   public static int activity_booking_choose_date = R.layout.activity_booking_choose_date;
   public static int activity_booking_intro = R.layout.activity_booking_intro;
   public static int activity_course = R.layout.activity_course;
   public static int activity_course_edit_group = R.layout.activity_course_edit_group;
   public static int activity_daily_tip = R.layout.activity_daily_tip;
   public static int activity_forget_pwd = R.layout.activity_forget_pwd;
   public static int activity_health_h_result_risk = R.layout.activity_health_h_result_risk;
   public static int activity_login = R.layout.activity_login;
   public static int activity_member_card = R.layout.activity_member_card;
   public static int activity_my_health_scheme_join_identity = R.layout.activity_my_health_scheme_join_identity;
   public static int activity_re_evaluate = R.layout.activity_re_evaluate;
   public static int activity_search = R.layout.activity_search;
   public static int activity_setting = R.layout.activity_setting;
   public static int activity_tool = R.layout.activity_tool;
   public static int activity_tool_solution_wuzang_result = R.layout.activity_tool_solution_wuzang_result;
   public static int activity_update_dialog = R.layout.activity_update_dialog;
   public static int activity_webview_end = R.layout.activity_webview_end;
   public static int activity_wuzang_evaluate = R.layout.activity_wuzang_evaluate;
   /**
    * From here on, camel-case Java names read underscore resource names. A rename of the resource
    * must change the right-hand side, not the field name.
    */
   public static int activityHealthHReEvaluate = R.layout.activity_health_h_re_evaluate;
   public static int activityMemberFamily = R.layout.activity_member_family;
   public static int activityMonitorQuestion = R.layout.activity_monitor_question;
   /**
    * Upper-case field names such as ACUPOINT_ACTIVITY and CATEGORY_ITEM still read lower-case
    * R.layout entries. Java names are case-sensitive, so these names do not clash with lower-case
    * field names.
    */
   public static int ACUPOINT_ACTIVITY = R.layout.acupoint_activity;
   public static int ACUPOINT_ITEM = R.layout.acupoint_item;
   public static int baseLayout = R.layout.base_layout;
   public static int CATEGORY_ITEM = R.layout.category_item;
   /**
    * D3 copies R.layout.upper_d3, while upperD3 above holds the literal 2131558719. The two fields
    * are set independently, and nothing here keeps them equal. E0, J1 and W likewise read
    * upper_e0, upper_j1 and upper_w.
    */
   public static int D3 = R.layout.upper_d3;
   public static int dialog_course_ai = R.layout.dialog_course_ai;
   public static int dialog_course_notice = R.layout.dialog_course_notice;
   public static int dialog_delete_comm = R.layout.dialog_delete_comm;
   public static int dialog_medal_success = R.layout.dialog_medal_success;
   public static int dialog_share = R.layout.dialog_share;
   public static int dialog_upload_health_data = R.layout.dialog_upload_health_data;
   public static int dialogAgreementAi = R.layout.dialog_agreement_ai;
   public static int dialogAgreementPrivacy = R.layout.dialog_agreement_privacy;
   public static int E0 = R.layout.upper_e0;
   public static int fragEvaluate = R.layout.frag_evaluate;
   public static int fragFamily = R.layout.frag_family;
   public static int h = R.layout.h;
   public static int health_h_re_evaluate_yundongduanlian = R.layout.health_h_re_evaluate_yundongduanlian;
   public static int item_booking_time = R.layout.item_booking_time;
   public static int item_calendar_day = R.layout.item_calendar_day;
   public static int item_clock_in_day = R.layout.item_clock_in_day;
   public static int item_course_answer = R.layout.item_course_answer;
   public static int item_course_chapter = R.layout.item_course_chapter;
   public static int item_course_question = R.layout.item_course_question;
   public static int item_family_member = R.layout.item_family_member;
   public static int item_health_h_result_risk = R.layout.item_health_h_result_risk;
   public static int item_joined_member = R.layout.item_joined_member;
   public static int item_option = R.layout.item_option;
   public static int item_question = R.layout.item_question;
   public static int item_rv_brand = R.layout.item_rv_brand;
   public static int item_rv_brand_one = R.layout.item_rv_brand_one;
   public static int item_rv_day = R.layout.item_rv_day;
   public static int item_search_history = R.layout.item_search_history;
   public static int item_tool_video = R.layout.item_tool_video;
   public static int item_week_header = R.layout.item_week_header;
   public static int item_wuzang_option = R.layout.item_wuzang_option;
   public static int item_wuzang_question = R.layout.item_wuzang_question;
   public static int itemEvaluate = R.layout.item_evaluate;
   public static int itemFamilyMember = R.layout.item_family_member;
   public static int itemMonitorQuestion = R.layout.item_monitor_question;
   public static int J1 = R.layout.upper_j1;
   public static int l3 = R.layout.l3;
   public static int lay_frag_news = R.layout.lay_frag_news;
   public static int lay_item_news_article = R.layout.lay_item_news_article;
   public static int lay_item_news_video = R.layout.lay_item_news_video;
   public static int LAYOUT_MONITOR_CAM_RESULT = R.layout.layout_monitor_cam_result;
   public static int materialProductDetail = R.layout.material_product_detail;
   public static int n1 = R.layout.n1;
   public static int p1 = R.layout.p1;
   public static int reEvaluateLayout = R.layout.re_evaluate_layout;
   public static int secondaryClassLayout = R.layout.secondary_class_layout;
   public static int t3 = R.layout.t3;
   public static int W = R.layout.upper_w;
   public static int webViewItem = R.layout.web_view_item;
   public static int webViewLayout = R.layout.web_view_layout;
}
