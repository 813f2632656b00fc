package com.torvinia.health;

/**
 * Holds view ids. Each field is set from R, so it always names the resource the table holds; the
 * fields are static but not final, like those of the other holders, so none can be a switch label.
 */
public abstract class ResId {
    public static int findText = R.id.find_text;
    public static int headTitle = R.id.head_title;
    public static int leftBack = R.id.left_back;
    public static int recycler = R.id.recycler;
    public static int save = R.id.save;
}
