package com.torvinia.health;

/**
 * Two IDs 381 apart. Look each one up by name, never by offset.
 */
public abstract class ResourceIdsMisc {
    public static int lowerA = 2131886528;
    public static int lowerB = 2131886909;

    // Named members the code reads, each set from R.
    public static int dialogTheme = R.style.dialog_theme;
}
