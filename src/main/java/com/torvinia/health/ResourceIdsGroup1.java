/*
 * Holds colour resource ids as static ints: a block of literal values, and a block of named fields
 * copied from R.color when the class is first initialised.
 */
package com.torvinia.health;

// Resource ids, named after their hex values.
public abstract class ResourceIdsGroup1 {
    /**
     * These literals are fixed in source and do not follow R. Because they are not final, none is
     * a compile-time constant, so none can be a switch case label, and a write from anywhere
     * changes the value for every reader.
     */
    public static int res_7f060025 = 2131099685;
    public static int res_7f060027 = 2131099687;
    public static int res_7f060052 = 2131099730;
    public static int res_7f060058 = 2131099736;
    public static int res_7f060059 = 2131099737;
    public static int res_7f06005a = 2131099738;
    public static int res_7f06005e = 2131099742;
    public static int res_7f06005f = 2131099743;
    public static int res_7f060061 = 2131099745;
    public static int res_7f060069 = 2131099753;
    public static int res_7f060079 = 2131099769;
    public static int res_7f06007a = 2131099770;
    public static int res_7f060083 = 2131099779;
    public static int res_7f06008a = 2131099786;
    public static int res_7f060092 = 2131099794;
    public static int res_7f0600d7 = 2131099863;
    public static int res_7f0600d8 = 2131099864;
    public static int res_7f0600da = 2131099866;
    public static int res_7f060381 = 2131100545;
    public static int res_7f060382 = 2131100546;
    public static int res_7f060383 = 2131100547;
    public static int res_7f06038d = 2131100557;
    public static int res_7f0603a3 = 2131100579;

    public ResourceIdsGroup1() {
    }

    // Named members the code reads, each set from R.
    public static int checkedColor = R.color.checked_color;
    /**
     * Each is copied from R once, when the class initialises, so these follow whatever ids the
     * resource build assigns.
     */
    public static int color_1b1b1b = R.color.color_1b1b1b;
    public static int color_state_not_updated = R.color.color_state_not_updated;
    public static int color_state_updated = R.color.color_state_updated;
    public static int colorChecked = R.color.color_checked;
    public static int colorUnchecked = R.color.color_unchecked;
    public static int marker_available = R.color.marker_available;
    public static int marker_unavailable = R.color.marker_unavailable;
    public static int orange = R.color.orange;
    public static int r = R.color.r;
    public static int time_available = R.color.time_available;
    public static int u = R.color.u;
    public static int uncheckedColor = R.color.unchecked_color;
    public static int white = R.color.white;
}
