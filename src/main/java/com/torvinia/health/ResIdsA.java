/*
 * Exposes a table of Android resource identifiers as public static int fields on an abstract
 * class, so callers read them as ResIdsA.name without creating an instance. The first block
 * assigns fixed integer literals under letter-and-number names, and the second block copies layout
 * and view IDs out of R under readable names. Every field gets its value during class
 * initialization, the first time any member is touched. Because none is final, any code can
 * overwrite one, and every later reader sees the new value.
 */
package com.torvinia.health;

/**
 * Holds resource IDs.
 */
public abstract class ResIdsA {
    /**
     * This run climbs by one from 2131558455 up to resIdZ, with single gaps. resIdG is 2131558461
     * and resIdH is 2131558463, so no field in this run holds 2131558462. Likewise resIdW is
     * 2131558478 and resIdX is 2131558480, skipping 2131558479.
     */
    public static int resIdA = 2131558455;
    public static int resIdB = 2131558456;
    public static int resIdC = 2131558457;
    public static int resIdD = 2131558458;
    public static int resIdE = 2131558459;
    public static int resIdF = 2131558460;
    public static int resIdG = 2131558461;
    public static int resIdH = 2131558463;
    public static int resIdI = 2131558464;
    public static int resIdJ = 2131558465;
    public static int resIdK = 2131558466;
    public static int resIdL = 2131558467;
    public static int resIdM = 2131558468;
    public static int resIdN = 2131558469;
    public static int resIdO = 2131558470;
    public static int resIdP = 2131558471;
    public static int resIdQ = 2131558472;
    public static int resIdR = 2131558473;
    public static int resIdS = 2131558474;
    public static int resIdT = 2131558475;
    public static int resIdU = 2131558476;
    public static int resIdV = 2131558477;
    public static int resIdW = 2131558478;
    public static int resIdX = 2131558480;
    public static int resIdY = 2131558481;
    public static int resIdZ = 2131558482;
    /**
     * The L-prefixed names without a suffix take a lower range, from 2131558428 for resIdLa up to
     * 2131558454 for resIdLz, which ends one below resIdA. Each 0-suffixed partner continues
     * upward from 2131558483, one above resIdZ. The two runs are interleaved in declaration order,
     * which changes nothing because each field is assigned on its own.
     */
    public static int resIdLa = 2131558428;
    public static int resIdLa0 = 2131558483;
    public static int resIdLb = 2131558429;
    public static int resIdLb0 = 2131558484;
    public static int resIdLc = 2131558430;
    public static int resIdLc0 = 2131558485;
    public static int resIdLd = 2131558431;
    public static int resIdLd0 = 2131558486;
    public static int resIdLe = 2131558432;
    public static int resIdLe0 = 2131558487;
    public static int resIdLf = 2131558433;
    public static int resIdLf0 = 2131558488;
    public static int resIdLg = 2131558434;
    public static int resIdLg0 = 2131558489;
    public static int resIdLh = 2131558435;
    public static int resIdLh0 = 2131558490;
    public static int resIdLi = 2131558436;
    public static int resIdLi0 = 2131558491;
    public static int resIdLj = 2131558437;
    public static int resIdLj0 = 2131558492;
    public static int resIdLk = 2131558438;
    public static int resIdLk0 = 2131558493;
    /**
     * In the 0-suffixed run, resIdLk0 is 2131558493 and resIdLl0 is 2131558495, so that run skips
     * 2131558494.
     */
    public static int resIdLl = 2131558439;
    public static int resIdLl0 = 2131558495;
    public static int resIdLm = 2131558440;
    public static int resIdLm0 = 2131558496;
    public static int resIdLn = 2131558441;
    public static int resIdLn0 = 2131558497;
    public static int resIdLo = 2131558442;
    public static int resIdLo0 = 2131558498;
    public static int resIdLp = 2131558443;
    public static int resIdLp0 = 2131558499;
    public static int resIdLq = 2131558444;
    public static int resIdLq0 = 2131558500;
    public static int resIdLr = 2131558445;
    public static int resIdLr0 = 2131558501;
    public static int resIdLs = 2131558446;
    public static int resIdLs0 = 2131558502;
    public static int resIdLt = 2131558447;
    public static int resIdLt0 = 2131558503;
    /**
     * The low run skips a value here: resIdLt is 2131558447 and resIdLu is 2131558449.
     */
    public static int resIdLu = 2131558449;
    public static int resIdLu0 = 2131558504;
    public static int resIdLv = 2131558450;
    public static int resIdLv0 = 2131558505;
    public static int resIdLw = 2131558451;
    public static int resIdLw0 = 2131558506;
    public static int resIdLx = 2131558452;
    public static int resIdLx0 = 2131558507;
    public static int resIdLy = 2131558453;
    public static int resIdLy0 = 2131558508;
    public static int resIdLz = 2131558454;
    public static int resIdLz0 = 2131558509;
    /**
     * Values resume at 2131558510, one above resIdLz0 at 2131558509. They rise by one except for
     * the step from resIdP0 at 2131558525 to resIdQ0 at 2131558527.
     */
    public static int resIdA0 = 2131558510;
    public static int resIdB0 = 2131558511;
    public static int resIdC0 = 2131558512;
    public static int resIdD0 = 2131558513;
    public static int resIdE0 = 2131558514;
    public static int resIdF0 = 2131558515;
    public static int resIdG0 = 2131558516;
    public static int resIdH0 = 2131558517;
    public static int resIdI0 = 2131558518;
    public static int resIdJ0 = 2131558519;
    public static int resIdK0 = 2131558520;
    public static int resIdL0 = 2131558521;
    public static int resIdM0 = 2131558522;
    public static int resIdN0 = 2131558523;
    public static int resIdO0 = 2131558524;
    public static int resIdP0 = 2131558525;
    public static int resIdQ0 = 2131558527;
    public static int resIdR0 = 2131558528;
    public static int resIdS0 = 2131558529;
    public static int resIdT0 = 2131558530;
    public static int resIdU0 = 2131558531;
    public static int resIdV0 = 2131558532;
    public static int resIdW0 = 2131558533;
    public static int resIdX0 = 2131558534;
    public static int resIdY0 = 2131558535;
    public static int resIdZ0 = 2131558536;
    /**
     * This run is less regular. resIdLe1 is 2131558541 and resIdLf1 jumps to 2131558565, a gap of
     * 24. resIdLp1 at 2131558575 jumps to 2131558584 for resIdLq1. resIdLx1 at 2131558591 steps by
     * two to resIdLy1 at 2131558593.
     */
    public static int resIdLa1 = 2131558537;
    public static int resIdLb1 = 2131558538;
    public static int resIdLc1 = 2131558539;
    public static int resIdLd1 = 2131558540;
    public static int resIdLe1 = 2131558541;
    public static int resIdLf1 = 2131558565;
    public static int resIdLg1 = 2131558566;
    public static int resIdLh1 = 2131558567;
    public static int resIdLi1 = 2131558568;
    public static int resIdLj1 = 2131558569;
    public static int resIdLk1 = 2131558570;
    public static int resIdLl1 = 2131558571;
    public static int resIdLm1 = 2131558572;
    public static int resIdLn1 = 2131558573;
    public static int resIdLo1 = 2131558574;
    public static int resIdLp1 = 2131558575;
    public static int resIdLq1 = 2131558584;
    public static int resIdLr1 = 2131558585;
    public static int resIdLs1 = 2131558586;
    public static int resIdLt1 = 2131558587;
    public static int resIdLu1 = 2131558588;
    public static int resIdLv1 = 2131558589;
    public static int resIdLw1 = 2131558590;
    public static int resIdLx1 = 2131558591;
    public static int resIdLy1 = 2131558593;
    public static int resIdLz1 = 2131558594;
    /**
     * resIdF1 is 2131558600 and resIdG1 is 2131558615, a jump of 15. From there the values rise by
     * one through resIdZ1 at 2131558634 and resIdLa2 at 2131558635.
     */
    public static int resIdA1 = 2131558595;
    public static int resIdB1 = 2131558596;
    public static int resIdC1 = 2131558597;
    public static int resIdD1 = 2131558598;
    public static int resIdE1 = 2131558599;
    public static int resIdF1 = 2131558600;
    public static int resIdG1 = 2131558615;
    public static int resIdH1 = 2131558616;
    public static int resIdI1 = 2131558617;
    public static int resIdJ1 = 2131558618;
    public static int resIdK1 = 2131558619;
    public static int resIdL1 = 2131558620;
    public static int resIdM1 = 2131558621;
    public static int resIdN1 = 2131558622;
    public static int resIdO1 = 2131558623;
    public static int resIdP1 = 2131558624;
    public static int resIdQ1 = 2131558625;
    public static int resIdR1 = 2131558626;
    public static int resIdS1 = 2131558627;
    public static int resIdT1 = 2131558628;
    public static int resIdU1 = 2131558629;
    public static int resIdV1 = 2131558630;
    public static int resIdW1 = 2131558631;
    public static int resIdX1 = 2131558632;
    public static int resIdY1 = 2131558633;
    public static int resIdZ1 = 2131558634;
    public static int resIdLa2 = 2131558635;
    /**
     * resIdLa2 at 2131558635 is followed by 2131558638 here, skipping two values. Later, resIdLn2
     * at 2131558650 steps by two to resIdLo2 at 2131558652.
     */
    public static int resIdLb2 = 2131558638;
    public static int resIdLc2 = 2131558639;
    public static int resIdLd2 = 2131558640;
    public static int resIdLe2 = 2131558641;
    public static int resIdLf2 = 2131558642;
    public static int resIdLg2 = 2131558643;
    public static int resIdLh2 = 2131558644;
    public static int resIdLi2 = 2131558645;
    public static int resIdLj2 = 2131558646;
    public static int resIdLk2 = 2131558647;
    public static int resIdLl2 = 2131558648;
    public static int resIdLm2 = 2131558649;
    public static int resIdLn2 = 2131558650;
    public static int resIdLo2 = 2131558652;
    public static int resIdLp2 = 2131558653;
    public static int resIdLq2 = 2131558654;
    public static int resIdLr2 = 2131558655;
    public static int resIdLs2 = 2131558656;
    public static int resIdLt2 = 2131558657;
    public static int resIdLu2 = 2131558658;
    public static int resIdLv2 = 2131558659;
    public static int resIdLw2 = 2131558660;
    public static int resIdLx2 = 2131558661;
    public static int resIdLy2 = 2131558662;
    public static int resIdLz2 = 2131558663;
    /**
     * From resIdA2 at 2131558664, one above resIdLz2, the values rise by one with no gaps through
     * resIdZ2 and the whole L3 run to resIdLz3 at 2131558715.
     */
    public static int resIdA2 = 2131558664;
    public static int resIdB2 = 2131558665;
    public static int resIdC2 = 2131558666;
    public static int resIdD2 = 2131558667;
    public static int resIdE2 = 2131558668;
    public static int resIdF2 = 2131558669;
    public static int resIdG2 = 2131558670;
    public static int resIdH2 = 2131558671;
    public static int resIdI2 = 2131558672;
    public static int resIdJ2 = 2131558673;
    public static int resIdK2 = 2131558674;
    public static int resIdL2 = 2131558675;
    public static int resIdM2 = 2131558676;
    public static int resIdN2 = 2131558677;
    public static int resIdO2 = 2131558678;
    public static int resIdP2 = 2131558679;
    public static int resIdQ2 = 2131558680;
    public static int resIdR2 = 2131558681;
    public static int resIdS2 = 2131558682;
    public static int resIdT2 = 2131558683;
    public static int resIdU2 = 2131558684;
    public static int resIdV2 = 2131558685;
    public static int resIdW2 = 2131558686;
    public static int resIdX2 = 2131558687;
    public static int resIdY2 = 2131558688;
    public static int resIdZ2 = 2131558689;
    public static int resIdLa3 = 2131558690;
    public static int resIdLb3 = 2131558691;
    public static int resIdLc3 = 2131558692;
    public static int resIdLd3 = 2131558693;
    public static int resIdLe3 = 2131558694;
    public static int resIdLf3 = 2131558695;
    public static int resIdLg3 = 2131558696;
    public static int resIdLh3 = 2131558697;
    public static int resIdLi3 = 2131558698;
    public static int resIdLj3 = 2131558699;
    public static int resIdLk3 = 2131558700;
    public static int resIdLl3 = 2131558701;
    public static int resIdLm3 = 2131558702;
    public static int resIdLn3 = 2131558703;
    public static int resIdLo3 = 2131558704;
    public static int resIdLp3 = 2131558705;
    public static int resIdLq3 = 2131558706;
    public static int resIdLr3 = 2131558707;
    public static int resIdLs3 = 2131558708;
    public static int resIdLt3 = 2131558709;
    public static int resIdLu3 = 2131558710;
    public static int resIdLv3 = 2131558711;
    public static int resIdLw3 = 2131558712;
    public static int resIdLx3 = 2131558713;
    public static int resIdLy3 = 2131558714;
    public static int resIdLz3 = 2131558715;
    /**
     * The 3-suffixed run steps by two twice. resIdC3 is 2131558718, resIdD3 is 2131558720 and
     * resIdE3 is 2131558722, after which the values rise by one again.
     */
    public static int resIdA3 = 2131558716;
    public static int resIdB3 = 2131558717;
    public static int resIdC3 = 2131558718;
    public static int resIdD3 = 2131558720;
    public static int resIdE3 = 2131558722;
    public static int resIdF3 = 2131558723;
    public static int resIdG3 = 2131558724;
    public static int resIdH3 = 2131558725;
    public static int resIdI3 = 2131558726;
    public static int resIdJ3 = 2131558727;
    public static int resIdK3 = 2131558728;
    public static int resIdL3 = 2131558729;
    public static int resIdM3 = 2131558730;
    public static int resIdN3 = 2131558731;
    public static int resIdO3 = 2131558732;
    public static int resIdP3 = 2131558733;
    public static int resIdQ3 = 2131558734;
    public static int resIdR3 = 2131558735;
    public static int resIdS3 = 2131558736;
    public static int resIdT3 = 2131558737;
    public static int resIdU3 = 2131558738;
    public static int resIdV3 = 2131558739;
    public static int resIdW3 = 2131558740;
    public static int resIdX3 = 2131558741;
    public static int resIdY3 = 2131558742;
    public static int resIdZ3 = 2131558743;
    /**
     * The 4-suffixed run is the shortest block. It rises by one from resIdLa4 at 2131558744 to
     * resIdLj4 at 2131558753, then jumps to 2131558756 for resIdLk4, the last literal in this
     * class.
     */
    public static int resIdLa4 = 2131558744;
    public static int resIdLb4 = 2131558745;
    public static int resIdLc4 = 2131558746;
    public static int resIdLd4 = 2131558747;
    public static int resIdLe4 = 2131558748;
    public static int resIdLf4 = 2131558749;
    public static int resIdLg4 = 2131558750;
    public static int resIdLh4 = 2131558751;
    public static int resIdLi4 = 2131558752;
    public static int resIdLj4 = 2131558753;
    public static int resIdLk4 = 2131558756;

    // Named members the code reads, each set from R.
    public static int activ_exclusive_scheme_sign_quick_reference_web = R.layout.activ_exclusive_scheme_sign_quick_reference_web;
    /**
     * This block differs from the literal one: each value comes from an R field rather than from a
     * number written here, so it tracks R. The R.layout and R.id kinds are mixed. For example,
     * this line reads a layout resource, while back_icon on the next line reads a view ID.
     */
    public static int add_reminder = R.layout.add_reminder;
    /**
     * Each field name copies its R entry letter for letter. Renaming or removing that resource
     * means editing the matching line here, or this class will no longer compile.
     */
    public static int back_icon = R.id.back_icon;
    public static int back_title = R.id.back_title;
    public static int back_title_big = R.id.back_title_big;
    public static int back_view_bg = R.id.back_view_bg;
    public static int back_view_bg_big = R.id.back_view_bg_big;
    /**
     * big_gruop, empty_gruop and small_gruop must keep the exact spelling of their R.id entries.
     * Correcting the spelling in only one of the two places breaks compilation.
     */
    public static int big_gruop = R.id.big_gruop;
    public static int card_view = R.id.card_view;
    public static int discuss_all = R.id.discuss_all;
    public static int discuss_bg = R.id.discuss_bg;
    public static int discuss_recycler = R.id.discuss_recycler;
    public static int empty_gruop = R.id.empty_gruop;
    public static int head_bg = R.id.head_bg;
    /**
     * integralDetailLayout, integralLayout, integralRuleLayout and newsSixFragLayout use camelCase
     * names that differ from their snake_case R.layout entries. A search for the R name alone will
     * not find these fields.
     */
    public static int integralDetailLayout = R.layout.integral_detail_layout;
    public static int integralLayout = R.layout.integral_layout;
    public static int integralRuleLayout = R.layout.integral_rule_layout;
    public static int msg = R.id.msg;
    public static int newsSixFragLayout = R.layout.news_six_frag_layout;
    public static int right_img = R.id.right_img;
    public static int small_gruop = R.id.small_gruop;
    public static int time = R.id.time;
    public static int title = R.id.title;
    public static int up = R.id.up;
    /**
     * Like the rest of the class, this field is public and not final. Any code can reassign it
     * after initialization, and a caller that copied the value before such a write keeps the old
     * number.
     */
    public static int web_view = R.id.web_view;
}
