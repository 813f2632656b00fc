/*
 * Collects drawable resource ids as static, non-final int fields. Because they are non-final, they
 * are not compile-time constants: they cannot be switch case labels, and any code can reassign
 * them at runtime.
 */
package resource;

// Drawable resource ids.
public abstract class DrawableRes {
    public static int drawable_7f070016 = 2131165206;
    public static int drawable_7f070017 = 2131165207;
    public static int drawable_7f070023 = 2131165219;
    public static int drawable_7f070024 = 2131165220;
    public static int drawable_7f070036 = 2131165238;
    public static int drawable_7f070037 = 2131165239;
    public static int drawable_7f070043 = 2131165251;
    public static int drawable_7f070044 = 2131165252;
    public static int drawable_7f070048 = 2131165256;
    public static int drawable_7f070049 = 2131165257;
    public static int drawable_7f07004a = 2131165258;
}
