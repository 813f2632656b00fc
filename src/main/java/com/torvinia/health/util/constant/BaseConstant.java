/*
 * Holds shared constants: final int codes running from 75 to 87 plus 117, and a few String and
 * numeric settings. The int codes are compile-time constants, while the fields from DeviceToken
 * down are not final and can be reassigned at runtime by any class.
 */
package com.torvinia.health.util.constant;

public class BaseConstant {

    public static final int HEIGHT = 75;// 身高
    public static final int WEIGHT = 76;// 体重
    public static final int BMI = 77;// BMI
    public static final int WORK = 78;// 工作
    public static final int WEEKOUT = 79;// 每周外出天数
    public static final int WEEKTIME = 80;// 周运动时间
    public static final int SPORTTIME = 81;// 每天运动时间
    public static final int SMOKE = 82;// 吸烟数量
    public static final int SHSMOKE = 83;// 被动吸烟天数
    public static final int DRINK = 84;// 饮酒数量
    public static final int GETUPTIME = 85;// 起床时间
    public static final int BEDTIME = 86;// 就寝时间
    public static final int SLEEPTIME = 87;// 睡眠时间
    /**
     * WAIST breaks the consecutive run at 117, so a range check over 75 to 87 leaves it out.
     */
    public static final int WAIST = 117;// 腰围
    public static String DeviceToken = "DeviceToken";
    // 连续点击间隔时间
    public static long TIME_INTERVAL_REFRESH = 2000;
    // 界面设计宽度
    public static int UIWidth = 375;

    public static String ORANGE = "ORANGE";
    public static String GREEN = "GREEN";

    public static String needGuide = "needGuide";
}
