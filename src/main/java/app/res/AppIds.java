/*
 * Holds a mutable static int resource id for an icon.
 */
package app.res;

public abstract class AppIds {
    public static int iconRes = 2131165332;
}
