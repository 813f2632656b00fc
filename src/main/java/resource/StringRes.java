/*
 * Collects string resource ids as static, non-final int fields, which are read by name without an
 * instance and can be reassigned at runtime.
 */
package resource;

// String resource ids.
public abstract class StringRes {
    public static int string_7f11000e = 2131820558;
    public static int string_7f110013 = 2131820563;
    public static int string_7f110014 = 2131820564;
    public static int string_7f110015 = 2131820565;
    public static int string_7f110016 = 2131820566;
    public static int string_7f110017 = 2131820567;
    public static int string_7f110018 = 2131820568;
    public static int string_7f110019 = 2131820569;
    public static int string_7f11001a = 2131820570;
    public static int string_7f11001b = 2131820571;
    public static int string_7f11001c = 2131820572;
    public static int string_7f11001d = 2131820573;
    public static int string_7f11001e = 2131820574;
    /**
     * This value jumps by 4 from the previous one, so the fields do not form a continuous range.
     */
    public static int string_7f110022 = 2131820578;
}
