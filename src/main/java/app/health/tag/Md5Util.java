/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package app.health.tag;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.CharsKt;

import java.security.MessageDigest;

public final class Md5Util {
    public static final Md5Util INSTANCE = new Md5Util();

    /**
     * Masking with 255 maps signed bytes to 0–255. Values under 16 get a leading zero, so every
     * byte yields exactly two characters: byte -1 becomes "ff" and byte 10 becomes "0a".
     */
    public static final String toHex(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int value = b & 255;
            if (value < 16) {
                builder.append("0");
            }
            String digits = Integer.toString(value, CharsKt.checkRadix(16));
            Intrinsics.checkNotNullExpressionValue(digits, "toString(this, checkRadix(radix))");
            builder.append(digits);
        }
        String hex = builder.toString();
        Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
        return hex;
    }

    /**
     * An exception from the digest lookup or from hashing is caught and discarded, and the method
     * then returns the empty starting value.
     */
    public static final String md5(String sourceString) {
        Intrinsics.checkNotNullParameter(sourceString, "sourceString");
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = sourceString.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] hash = digest.digest(bytes);
            Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
            result = toHex(hash);
        } catch (Exception e) {
        }
        return result;
    }
}
