/*
 * Collects view id values as static, non-final int fields on an abstract class, read by name
 * without creating an instance. Because they are non-final, they are not compile-time constants,
 * so they cannot serve as switch case labels and any code can reassign them.
 */
package resource;

// View id resource ids.
public abstract class IdRes {
    public static int id_7f0a074f = 2131363663;
    public static int id_7f0a0750 = 2131363664;
    public static int id_7f0a0751 = 2131363665;
    public static int id_7f0a0752 = 2131363666;
    /**
     * Values are not contiguous: this one is 8 above the previous field, so no id can be derived
     * by adding an offset to another.
     */
    public static int id_7f0a075a = 2131363674;
    public static int id_7f0a076c = 2131363692;
    public static int id_7f0a0770 = 2131363696;
    public static int id_7f0a0785 = 2131363717;
    public static int id_7f0a0786 = 2131363718;
    public static int id_7f0a079d = 2131363741;
    public static int id_7f0a079e = 2131363742;
    public static int id_7f0a07b0 = 2131363760;
    public static int id_7f0a07b1 = 2131363761;
    public static int id_7f0a07b2 = 2131363762;
    public static int id_7f0a07b9 = 2131363769;
    /**
     * Declaration order does not follow value order. From here on, the values restart below those
     * of the fields above.
     */
    public static int id_7f0a0504 = 2131363076;
    public static int id_7f0a0505 = 2131363077;
    public static int id_7f0a0506 = 2131363078;
    public static int id_7f0a0509 = 2131363081;
    public static int id_7f0a050a = 2131363082;
    public static int id_7f0a050c = 2131363084;
    public static int id_7f0a0510 = 2131363088;
    public static int id_7f0a0512 = 2131363090;
    public static int id_7f0a0513 = 2131363091;
    public static int id_7f0a0524 = 2131363108;
    public static int id_7f0a054b = 2131363147;
    public static int id_7f0a058c = 2131363212;
    public static int id_7f0a058d = 2131363213;
    public static int id_7f0a0597 = 2131363223;
    public static int id_7f0a0598 = 2131363224;
    public static int id_7f0a059e = 2131363230;
    public static int id_7f0a05c3 = 2131363267;
    public static int id_7f0a062b = 2131363371;
    public static int id_7f0a071d = 2131363613;
    public static int id_7f0a0745 = 2131363653;
    public static int id_7f0a0746 = 2131363654;
    public static int id_7f0a0747 = 2131363655;
    public static int id_7f0a074b = 2131363659;
    public static int id_7f0a074c = 2131363660;
    public static int id_7f0a074d = 2131363661;
    public static int id_7f0a074e = 2131363662;
}
