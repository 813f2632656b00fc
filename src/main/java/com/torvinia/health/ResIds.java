package com.torvinia.health;

/**
 * Holds integer ids (quick-access and tool codes). Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class ResIds {
    public static int quick_acupoint = R.integer.quick_acupoint;
    public static int quick_all_access = R.integer.quick_all_access;
    public static int quick_booking = R.integer.quick_booking;
    public static int quick_erxue_tiaoyang = R.integer.quick_erxue_tiaoyang;
    public static int quick_evaluate = R.integer.quick_evaluate;
    public static int quick_exercise = R.integer.quick_exercise;
    public static int quick_health_h = R.integer.quick_health_h;
    public static int quick_login_only_first = R.integer.quick_login_only_first;
    public static int quick_login_only_second = R.integer.quick_login_only_second;
    public static int quick_monitor = R.integer.quick_monitor;
    public static int quick_my_health = R.integer.quick_my_health;
    public static int quick_report_inquiry = R.integer.quick_report_inquiry;
    public static int quick_tool_fifth = R.integer.quick_tool_fifth;
    public static int quick_tool_first = R.integer.quick_tool_first;
    public static int quick_tool_fourth = R.integer.quick_tool_fourth;
    public static int quick_tool_second = R.integer.quick_tool_second;
    public static int quick_tool_sixth = R.integer.quick_tool_sixth;
    public static int quick_tool_third = R.integer.quick_tool_third;
    public static int quick_treasure = R.integer.quick_treasure;
    public static int quick_xinshi_wenyang = R.integer.quick_xinshi_wenyang;
    public static int tool_erxue_tiaoyang = R.integer.tool_erxue_tiaoyang;
    public static int tool_fifth = R.integer.tool_fifth;
    public static int tool_first = R.integer.tool_first;
    public static int tool_fourth = R.integer.tool_fourth;
    public static int tool_second = R.integer.tool_second;
    public static int tool_sixth = R.integer.tool_sixth;
    public static int tool_third = R.integer.tool_third;
    public static int tool_xinshi_wenyang = R.integer.tool_xinshi_wenyang;
}
