package com.torvinia.health;

/**
 * Holds colour ids. Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class ColorIds {
    public static int buttonTextActive = R.color.button_text_active;
    public static int buttonTextDone = R.color.button_text_done;
    public static int color_normal = R.color.color_normal;
    public static int color_selected = R.color.color_selected;
    public static int colorNormal = R.color.color_normal;
    public static int colorSelected = R.color.color_selected;
    public static int colorUnselected = R.color.color_unselected;
    public static int horTypeFirst = R.color.hor_type_first;
    public static int horTypeSecond = R.color.hor_type_second;
    public static int horTypeThird = R.color.hor_type_third;
    public static int medalNotObtained = R.color.medal_not_obtained;
    public static int medalObtained = R.color.medal_obtained;
    public static int tabNormal = R.color.tab_normal;
    public static int tabSelected = R.color.tab_selected;
    public static int tabTitleNormal = R.color.tab_title_normal;
    public static int tabTitleSelected = R.color.tab_title_selected;
    public static int text_discuss = R.color.text_discuss;
    public static int text_discuss_graded = R.color.text_discuss_graded;
    public static int typeText = R.color.type_text;
    public static int typeTextSelected = R.color.type_text_selected;
}
