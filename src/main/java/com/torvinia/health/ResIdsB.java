/*
 * Exposes a second table of Android resource identifiers as public static int fields: a block of
 * fixed literals under letter-based names, then three string resource IDs copied from R.string.
 * Values are set when the class first initializes. Since none is final, any code can replace them
 * afterward.
 */
package com.torvinia.health;

/**
 * Holds resource IDs.
 */
public abstract class ResIdsB {
    /**
     * Unlike the plain run in ResIdsA, this run is sparse. altResIdA at 2131820987 and altResIdB
     * at 2131820991 differ by four, and most neighbours differ by more than one, up to altResIdZ
     * at 2131821057.
     */
    public static int altResIdA = 2131820987;
    public static int altResIdB = 2131820991;
    public static int altResIdC = 2131820997;
    public static int altResIdD = 2131820999;
    public static int altResIdE = 2131821008;
    public static int altResIdF = 2131821010;
    public static int altResIdG = 2131821011;
    public static int altResIdH = 2131821014;
    public static int altResIdI = 2131821018;
    public static int altResIdJ = 2131821019;
    public static int altResIdK = 2131821020;
    public static int altResIdL = 2131821021;
    public static int altResIdM = 2131821022;
    public static int altResIdN = 2131821023;
    public static int altResIdO = 2131821024;
    public static int altResIdP = 2131821025;
    public static int altResIdQ = 2131821028;
    public static int altResIdR = 2131821035;
    public static int altResIdS = 2131821038;
    public static int altResIdT = 2131821039;
    public static int altResIdU = 2131821046;
    public static int altResIdV = 2131821049;
    public static int altResIdW = 2131821053;
    public static int altResIdX = 2131821055;
    public static int altResIdY = 2131821056;
    public static int altResIdZ = 2131821057;
    /**
     * The L-prefixed names without a suffix run low, from 2131820544 for altResIdLa. Their
     * 0-suffixed partners start at 2131821058, one above altResIdZ. altResIdLx, altResIdLy and
     * altResIdLz have no 0-suffixed partner.
     */
    public static int altResIdLa = 2131820544;
    public static int altResIdLa0 = 2131821058;
    public static int altResIdLb = 2131820545;
    public static int altResIdLb0 = 2131821059;
    public static int altResIdLc = 2131820546;
    public static int altResIdLc0 = 2131821060;
    public static int altResIdLd = 2131820547;
    public static int altResIdLd0 = 2131821061;
    public static int altResIdLe = 2131820548;
    /**
     * The 0-suffixed run jumps here from 2131821061 for altResIdLd0 to 2131821090, then mostly
     * rises by one.
     */
    public static int altResIdLe0 = 2131821090;
    public static int altResIdLf = 2131820549;
    public static int altResIdLf0 = 2131821091;
    public static int altResIdLg = 2131820550;
    public static int altResIdLg0 = 2131821092;
    public static int altResIdLh = 2131820551;
    public static int altResIdLh0 = 2131821093;
    public static int altResIdLi = 2131820552;
    public static int altResIdLi0 = 2131821094;
    public static int altResIdLj = 2131820553;
    public static int altResIdLj0 = 2131821095;
    public static int altResIdLk = 2131820554;
    public static int altResIdLk0 = 2131821096;
    public static int altResIdLl = 2131820555;
    public static int altResIdLl0 = 2131821097;
    public static int altResIdLm = 2131820556;
    public static int altResIdLm0 = 2131821098;
    /**
     * The low run jumps from 2131820556 for altResIdLm to 2131820584 for altResIdLn. It jumps
     * again from altResIdLs at 2131820591 to 2131820971 for altResIdLt.
     */
    public static int altResIdLn = 2131820584;
    public static int altResIdLn0 = 2131821099;
    public static int altResIdLo = 2131820585;
    public static int altResIdLo0 = 2131821100;
    public static int altResIdLp = 2131820587;
    public static int altResIdLp0 = 2131821101;
    public static int altResIdLq = 2131820588;
    public static int altResIdLq0 = 2131821102;
    public static int altResIdLr = 2131820589;
    public static int altResIdLr0 = 2131821104;
    public static int altResIdLs = 2131820591;
    public static int altResIdLs0 = 2131821105;
    public static int altResIdLt = 2131820971;
    public static int altResIdLt0 = 2131821106;
    public static int altResIdLu = 2131820972;
    public static int altResIdLu0 = 2131821107;
    public static int altResIdLv = 2131820973;
    public static int altResIdLv0 = 2131821108;
    public static int altResIdLw = 2131820977;
    public static int altResIdLw0 = 2131821109;
    public static int altResIdLx = 2131820979;
    public static int altResIdLy = 2131820980;
    public static int altResIdLz = 2131820983;

    // Named members the code reads, each set from R.
    public static int dailyTipNotice = R.string.daily_tip_notice;
    /**
     * These fields read R.string, not R.layout or R.id, so each holds a string resource ID and not
     * the text itself. dailyTipNotice and successCode use camelCase names that differ from their
     * snake_case R entries.
     */
    public static int event_title = R.string.event_title;
    public static int successCode = R.string.success_code;
}
