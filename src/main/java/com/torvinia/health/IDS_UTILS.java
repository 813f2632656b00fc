package com.torvinia.health;

/**
 * Holds string ids (health item numbers). Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class IDS_UTILS {
    public static int ITEM_BXYY = R.string.item_bxyy;
    public static int ITEM_WH = R.string.item_wh;
    public static int ITEM_XT = R.string.item_xt;
}
